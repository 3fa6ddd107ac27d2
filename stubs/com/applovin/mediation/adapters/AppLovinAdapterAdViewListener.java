/*
 * Stand-in for AppLovin's mediation ad view listener (ad SDK; not rebuilt): does nothing.
 */
package com.applovin.mediation.adapters;

import com.applovin.sdk.AppLovinAd;

public class AppLovinAdapterAdViewListener {
    public static void a(AppLovinAdapterAdViewListener listener, AppLovinAd ad) {
    }
}
