/*
 * Stand-in for an ad SDK's loaded-ad result: the ad object a banner shows.
 */
package adview;

public class LoadedAd {
    public Object ad;
}
