/*
 * Stand-in for Google's MobileAds SDK entry: starts no ad network and reports nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context, Object listener) {
    }
}
