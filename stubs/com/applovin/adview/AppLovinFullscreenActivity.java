/*
 * Stand-in for AppLovin's full-screen ad activity helpers (ad SDK; not rebuilt): they do nothing.
 */
package com.applovin.adview;

public class AppLovinFullscreenActivity {
    public static void e(AppLovinFullscreenActivity activity, Long value) {
    }

    public static void f(AppLovinFullscreenActivity activity, com.applovin.impl.p2_2 value) {
    }
}
