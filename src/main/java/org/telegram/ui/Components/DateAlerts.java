/*
 * The alert that a tapped formatted date in a message opens: the date written out in full, an
 * action button and a listener for the alert's close.
 */
package org.telegram.ui.Components;

import android.content.Context;

import java.text.DateFormat;
import java.util.Date;
import java.util.regex.Pattern;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.FormattedDateAction;
import org.telegram.ui.FormattedDateListener;

public final class DateAlerts {
    /** A date as digits with separators, such as 2026-12-18 or 18.12.2026. */
    public static final Pattern pattern = Pattern.compile("\\d{1,4}[-./]\\d{1,2}[-./]\\d{1,4}");

    public static void showFormattedDateAlert(Context context, long dialogId, long date, int flags, boolean withTime, FormattedDateAction action, FormattedDateListener listener, DateAlertParams params, Object unused) {
        Date when = new Date(date * 1000L);
        String text = withTime ? DateFormat.getDateTimeInstance(DateFormat.FULL, DateFormat.SHORT).format(when) : DateFormat.getDateInstance(DateFormat.FULL).format(when);
        AlertDialog.Builder builder = new AlertDialog.Builder(context, 0, params.resourcesProvider);
        builder.dialog.message = text;
        builder.setPositiveButton(LocaleController.getString(R.string.Open, null), action);
        builder.setOnDismissListener(listener);
        builder.show();
    }
}
