/*
 * The app's deferred step (filed by the shrinker under androidx.media3.exoplayer.audio): what runs
 * once a dialog's topics are loaded.
 */
package androidx.media3.exoplayer.audio;

public class lpt1_2 implements Runnable {
    public final Runnable then;

    public lpt1_2(Runnable then) {
        this.then = then;
    }

    @Override
    public void run() {
        if (then != null) {
            then.run();
        }
    }
}
