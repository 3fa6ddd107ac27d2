/*
 * Restores settings from a zip backup on a background thread while a modal progress dialog is
 * shown. onPreExecute() opens the dialog and doInBackground() checks the options.backup header. It
 * then hands each selected data entry to a DatabaseSyncTask on the UI thread. onPostExecute()
 * closes the dialog and turns the integer result into a success dialog or an error string: 1
 * success, 0 missing header or any exception, -1 to -4 failed checks.
 */
package org.telegram.messenger;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.util.Collections;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONObject;
import org.telegram.ui.ActionBar.ActionBarDialog;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;

public final class BackupRestoreTask extends AsyncTask {
    public final Context context;
    public final File file;
    /**
     * Bit mask of data types to restore, tested against each entry's numeric name.
     */
    public final int typeMask;
    public final int mode;
    public ActionBarDialog dialog;
    public final boolean withPhoneCheck;
    public final String phone;

    public BackupRestoreTask(
            final int type,
            final int restoreMode,
            final Context context,
            final File file,
            final String userPhone,
            final boolean withPhone
    ) {
        super();
        this.context = context;
        this.file = file;
        withPhoneCheck = withPhone;
        phone = userPhone;
        typeMask = type;
        mode = restoreMode;
    }

    @Override
    public Object doInBackground(Object[] objects) {
        final Void[] voids = (Void[]) objects;
        try (final ZipFile zipFile = new ZipFile(file)) {
            final ZipEntry optionsZip = zipFile.getEntry("options.backup");
            if (optionsZip != null) {
                final JSONObject json = new JSONObject(BackupUtils.readString(zipFile.getInputStream(optionsZip)));
                // A backup made with the phone check must have type 1, and one made without it
                // must have type 0.
                if (withPhoneCheck && json.getInt("type") != 1) {return -1;}
                else if (!withPhoneCheck && json.getInt("type") != 0) {return -2;}
                else if (withPhoneCheck && !Utilities.MD5(phone).equalsIgnoreCase(json.getString("userPhone"))) {return -3;}
                else {
                    final int version = json.getInt("version");
                    if (version < 1) {return -4;}
                    else {
                        for (final ZipEntry entry : Collections.list(zipFile.entries())) {
                            if (!"options.backup".equalsIgnoreCase(entry.getName())) {
                                // Entry names must be a number followed by .backup; any other name
                                // throws, which ends the loop with result 0. Entries already
                                // posted are still restored.
                                final int tType = Integer.parseInt(entry.getName().replace(".backup", ""));
                                // For example, with typeMask 5, 4.backup passes since 5 & 4 is 4,
                                // and 2.backup is skipped since 5 & 2 is 0.
                                if ((typeMask & tType) != 0) {
                                    AndroidUtilities.runOnUIThread(new DatabaseSyncTask(
                                            BackupUtils.readString(zipFile.getInputStream(entry)),
                                            tType,
                                            version,
                                            mode,
                                            withPhoneCheck
                                    ));
                                }
                                // The pause follows every non-header entry, including skipped
                                // ones.
                                Thread.sleep(50);
                            }
                        }
                        return 1;
                    }
                }
            }
            return 0;
        } catch (final Exception e) {
            FileLog.e(e);
            return 0;
        }
    }

    @Override
    public void onPostExecute(Object result) {
        try {
            // Dismiss errors are only logged so the result is still reported.
            dialog.dismiss();
        } catch (Exception e) {
            FileLog.e(e);
        }
        if ((Integer) result == 1) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.dialog.title = LocaleController.getString(R.string.AppName, null);
            builder.dialog.message = LocaleController.getString(R.string.RestoreSuccessful, null);
            builder.setPositiveButton(LocaleController.getString(R.string.OK, null), new DialogCallbacks.ButtonListener(14));
            builder.setOnDismissListener(new DismissHandler(0));
            Theme.styleDialog(builder.show());
        }
        else if ((Integer) result == 0) {com.google.android.gms.measurement.internal.UiHelpers.showToast(context, R.string.BackupRestoreError, 1, null);}
        else if ((Integer) result == -1) {com.google.android.gms.measurement.internal.UiHelpers.showToast(context, R.string.BackupRestoreError1, 1, null);}
        else if ((Integer) result == -2) {com.google.android.gms.measurement.internal.UiHelpers.showToast(context, R.string.BackupRestoreError2, 1, null);}
        else if ((Integer) result == -3) {com.google.android.gms.measurement.internal.UiHelpers.showToast(context, R.string.BackupRestoreError3, 1, null);}
        else if ((Integer) result == -4) {com.google.android.gms.measurement.internal.UiHelpers.showToast(context, R.string.BackupRestoreError4, 1, null);}
    }

    @Override
    public void onPreExecute() {
        // The dialog cannot be cancelled by back or an outside touch, so it stays up until
        // onPostExecute().
        dialog = new ActionBarDialog(context, 1, null);
        dialog.setMessage(LocaleController.getString(R.string.RestoreWait, null));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        Theme.styleDialog(dialog);
    }
}
