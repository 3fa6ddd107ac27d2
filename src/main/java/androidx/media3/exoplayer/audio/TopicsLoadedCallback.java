/*
 * The app's deferred step (filed by the shrinker under androidx.media3.exoplayer.audio): what runs
 * once a dialog's topics are loaded.
 */
package androidx.media3.exoplayer.audio;

public class TopicsLoadedCallback implements Runnable {
    public final Runnable then;

    public TopicsLoadedCallback(Runnable then) {
        this.then = then;
    }

    @Override
    public void run() {
        if (then != null) {
            then.run();
        }
    }
}
