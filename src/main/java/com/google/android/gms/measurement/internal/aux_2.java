/*
 * The app's small helpers that its shrinker filed under this name (not the analytics SDK).
 */
package com.google.android.gms.measurement.internal;

import org.telegram.ui.Components.ViewCapture;

public final class aux_2 {

    /** A live-drawn part: its snapshot can't be reused. */
    public static void a(ViewCapture.CaptureKey key) {
        key.cacheable = false;
    }

    /** Shows a localized message as a toast; duration 1 is the long one. */
    public static void p(android.content.Context context, int resId, int duration, Object unused) {
        android.widget.Toast.makeText(context, org.telegram.messenger.LocaleController.getString(resId), duration == 1 ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
    }

    /** Logs the text with the number after it. */
    public static void x(String text, int value) {
        org.telegram.messenger.FileLog.d(text + value);
    }
}
