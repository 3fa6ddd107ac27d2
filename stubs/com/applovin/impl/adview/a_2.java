/*
 * Stand-in for AppLovin's ad view controller helpers (ad SDK; not rebuilt): they do nothing.
 */
package com.applovin.impl.adview;

import android.view.MotionEvent;
import android.webkit.WebView;

import com.applovin.sdk.AppLovinAd;

public class a_2 {
    public static void a(a_2 controller, MotionEvent event) {
    }

    public static void s(a_2 controller, WebView webView) {
    }

    public static void o(a_2 controller, AppLovinAd ad) {
    }
}
