/*
 * The app's small helpers that its shrinker filed under this name (not the analytics SDK).
 */
package com.google.android.gms.measurement.internal;

import android.os.Bundle;

import org.telegram.ui.Components.ViewCapture;

public final class UiHelpers {

    /** A live-drawn part: its snapshot can't be reused. */
    public static void markUncacheable(ViewCapture.CaptureKey key) {
        key.cacheable = false;
    }

    /** The room left after reserving dp(reserve), never below min. */
    public static int roomLeft(float reserve, int room, int min) {
        return Math.max(min, room - org.telegram.messenger.AndroidUtilities.dp(reserve));
    }

    /** Shows a localized message as a toast; duration 1 is the long one. */
    public static void showToast(android.content.Context context, int resId, int duration, Object unused) {
        android.widget.Toast.makeText(context, org.telegram.messenger.LocaleController.getString(resId), duration == 1 ? android.widget.Toast.LENGTH_LONG : android.widget.Toast.LENGTH_SHORT).show();
    }

    /** Logs the text with the number after it. */
    public static void logNumber(String text, int value) {
        org.telegram.messenger.FileLog.d(text + value);
    }

    /** Shows a localized error as a notice through the given builder. */
    public static void showNotice(Object unused, int resId, org.telegram.ui.Components.SnackBarBuilder snackBar, Object unused2) {
        snackBar.createTextBulletin(org.telegram.messenger.LocaleController.getString(resId)).show();
    }

    /** Fragment arguments holding one id. */
    public static Bundle idArgs(long id, String key) {
        Bundle args = new Bundle();
        args.putLong(key, id);
        return args;
    }

    /** Shows a localized message as a toast on the given activity; duration 1 is the long one. */
    public static void showActivityToast(Object unused, int resId, android.app.Activity activity, int duration) {
        showToast(activity, resId, duration, unused);
    }
}
