/*
 * Stand-in for an ad SDK's ad view: keeps the ad it is given (no ad is drawn here).
 */
package adview;

public class AdDisplayView {
    public Object ad;

    public void setAd(Object ad) {
        this.ad = ad;
    }
}
