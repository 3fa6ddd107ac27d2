/*
 * Stand-in for AppLovin's native ad (ad SDK; not rebuilt).
 */
package com.applovin.impl.sdk.nativeAd;

public class AppLovinNativeAdImpl {
}
