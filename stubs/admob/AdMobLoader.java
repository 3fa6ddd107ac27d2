/*
 * Stand-in for the AdMob ad loader: its loaded flag and the callback a loaded ad goes to.
 */
package admob;

public class AdMobLoader {
    public interface Callback {
        void onAdLoaded(adview.LoadedAd ad);
    }

    public boolean adLoaded;
    public Callback callback;
}
