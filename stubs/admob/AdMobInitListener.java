/*
 * Stand-in for the AdMob start-up listener: holds the callback it reports to.
 */
package admob;

public class AdMobInitListener {
    public final adinit.AdInitCallback callback;

    public AdMobInitListener(adinit.AdInitCallback callback) {
        this.callback = callback;
    }
}
