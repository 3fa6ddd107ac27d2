/*
 * Stand-in for an AppLovin native ad loader helper (ad SDK; not rebuilt): does nothing.
 */
package com.applovin.impl.sdk.nativeAd;

public class b_2 {
    public static void e(b_2 loader, AppLovinNativeAdImpl ad) {
    }
}
