/*
 * Stand-in for AppLovin's ad type (ad SDK; not rebuilt).
 */
package com.applovin.sdk;

public interface AppLovinAd {
}
