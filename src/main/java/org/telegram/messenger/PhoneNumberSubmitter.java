/*
 * Collects string values, rewrites the first one as a plus-prefixed digit string when mode is 0 or
 * 1, and hands them to two PhoneNumberSubmitterTask instances. Type 0 is posted to the main looper
 * and type 1 runs on the shared cached pool. The progress dialog is cancelable, and cancelling it
 * reaches a PhoneNumberSubmitterListener bound to this instance.
 */
package org.telegram.messenger;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.net.CookieManager;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.telegram.PhoneFormat.PhoneFormat;
import org.telegram.ui.ActionBar.ActionBarDialog;

public final class PhoneNumberSubmitter {
    public static final ExecutorService workers = Executors.newCachedThreadPool();

    public final Context context;
    public final TextView textView;
    public final int mode;
    public final ResponseCallback callback;
    public final CookieManager cookies = new CookieManager();
    public final Handler mainHandler;
    public final ActionBarDialog progressDialog;
    public String[] values;
    public boolean pending;

    public PhoneNumberSubmitter(Context context, int mode, TextView textView, ResponseCallback callback) {
        this.context = context;
        this.mode = mode;
        this.textView = textView;
        this.callback = callback;
        mainHandler = new Handler(Looper.getMainLooper());
        progressDialog = new ActionBarDialog(context, 3, null);
        progressDialog.cancelEnabled = true;
        progressDialog.setOnCancelListener(new PhoneNumberSubmitterListener(this, 0));
    }

    public static String formatPhone(String phone) {
        // Null counts as empty and only digits survive, so "(555) 12-3" becomes "+555123"; input
        // with no digits returns an empty string rather than a bare "+".
        var digits = PhoneFormat.stripExceptNumbers(phone != null ? phone : "");
        if (digits.isEmpty()) {
            return "";
        }

        return '+' + digits;
    }

    public void submitNumbers(String... values) {
        // The array is cloned, so rewriting the first entry never changes the caller's array.
        this.values = values.clone();
        if ((mode == 0 || mode == 1) && this.values.length > 0) {
            this.values[0] = formatPhone(this.values[0]);
        }
        mainHandler.post(new PhoneNumberSubmitterTask(this, 0));
        workers.execute(new PhoneNumberSubmitterTask(this, 1));
    }
}
