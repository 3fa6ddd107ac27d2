/*
 * Exports selected data into a zip file in the background and hands the file to the user.
 * onPreExecute shows a non-cancelable progress dialog and sets totalSteps to the number of set
 * flag bits plus two. doInBackground collects one string per selected feature into a map keyed by
 * zip entry name, advancing progress after each, then writes the entries. onPostExecute dismisses
 * the dialog and either shares and saves the file or shows an error. What each flag bit selects
 * depends on userMode: per-account data when true, app-wide settings when false.
 */
package org.telegram.messenger;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;
import org.telegram.ui.ActionBar.ActionBarDialog;
import org.telegram.ui.ActionBar.Theme;

public final class BackupTask extends AsyncTask<Void, Void, Integer> {
    public final Context context;
    /**
     * Created in onPreExecute on the UI thread and dismissed in onPostExecute; null before the
     * task starts.
     */
    public ActionBarDialog progressDialog;
    public final File backupFile;
    public final int backupFlags;
    public final String phone;
    public final int accountId;

    @SuppressWarnings("FieldCanBeLocal")
    public final boolean userMode;

    /**
     * Incremented on the background thread; each step passes the count at that moment to a
     * UiRunnable posted to the UI thread.
     */
    public int completedSteps = 0;
    /**
     * Options step, plus one per set flag bit, plus the zip step; flags 0x3 give 4.
     */
    public int totalSteps = 1;

    public BackupTask(int flags, int account, Context context, File backupFile, String phone, boolean userMode) {
        this.context = context;
        this.backupFlags = flags;
        this.userMode = userMode;
        this.phone = phone;
        this.accountId = account;
        this.backupFile = backupFile;
    }

    public final void advanceProgress() {
        completedSteps++;
        AndroidUtilities.runOnUIThread(new UiRunnable(this, completedSteps, 2));
    }

    @Override
    public final Integer doInBackground(Void... voids) {
        try {
            Map<String, String> backupParts = new HashMap<>();

            JSONObject options = new JSONObject();
            options.put("type", userMode ? 1 : 0);
            int selectedCount = 0;
            // Counts set bits: f &= f - 1 clears the lowest one, so 0x403 becomes 0x402, then
            // 0x400, then 0, giving 3.
            int f = backupFlags;
            while (f != 0) {
                f &= f - 1;
                selectedCount++;
            }
            options.put("count", selectedCount);
            options.put("version", 1);

            if (userMode) {
                // Stores the MD5 of the phone number, or the raw number when hashing returns null.
                String hashed = Utilities.MD5(phone);
                options.put("userPhone", hashed != null ? hashed : phone);
            }

            // The options part is always present, so the map holds more than one part only when
            // some feature part was added.
            backupParts.put("options.backup", options.toString());
            advanceProgress();
            // Each step pauses 50 ms; an interrupt here reaches the outer catch and makes the task
            // return 0.
            Thread.sleep(50);

            // The same bit can select different data in each mode (0x4 is folders for an account
            // but categories globally), and entry names carry the bit's decimal value, so 0x400
            // becomes 1024.backup.
            if (userMode) {
                if ((backupFlags & 1) != 0) {
                    backupParts.put("1.backup", BackupUtils.exportAccountData(accountId).toString());
                    advanceProgress();
                    Thread.sleep(50);
                }

                if ((backupFlags & 0x2) != 0) {
                    backupParts.put("2.backup", BackupUtils.exportChats(accountId).toString());
                    advanceProgress();
                    Thread.sleep(50);
                }

                if ((backupFlags & 0x400) != 0) {
                    backupParts.put("1024.backup", BackupUtils.exportGroupCalls(accountId).toString());
                    advanceProgress();
                    Thread.sleep(50);
                }

                if ((backupFlags & 0x800) != 0) {
                    backupParts.put("2048.backup", BackupUtils.exportGroupCallMappings(accountId).toString());
                    advanceProgress();
                    Thread.sleep(50);
                }

                if ((backupFlags & 0x4) != 0) {
                    backupParts.put("4.backup", ContactsController.exportFolders(accountId).toString());
                    advanceProgress();
                    Thread.sleep(50);
                }

                if ((backupFlags & 0x10) != 0) {
                    backupParts.put("16.backup", CategoryManager.getCategoryDialogsJson(accountId).toString());
                    advanceProgress();
                    Thread.sleep(50);
                }

                if ((backupFlags & 0x20) != 0) {
                    backupParts.put("32.backup", BackupUtils.exportCallLogs(accountId).toString());
                    advanceProgress();
                    Thread.sleep(50);
                }

                if ((backupFlags & 0x40) != 0) {
                    backupParts.put("64.backup", BackupUtils.exportCallMessages(accountId).toString());
                    advanceProgress();
                    Thread.sleep(50);
                }

                if ((backupFlags & 0x100) != 0) {
                    backupParts.put("256.backup", BackupUtils.exportAllPreferences());
                    advanceProgress();
                    Thread.sleep(50);
                }

                if ((backupFlags & 0x200) != 0) {
                    backupParts.put("512.backup", BackupUtils.exportGraphData(accountId).toString());
                    advanceProgress();
                    Thread.sleep(50);
                }

                if ((backupFlags & 0x1000) != 0) {
                    // Stored as a raw string rather than JSON; an unset key yields an empty entry.
                    backupParts.put("4096.backup", AndroidUtilities.getAccountPreferences(accountId, "graph_hashtags").getString("hashtags_list", ""));
                    advanceProgress();
                    Thread.sleep(50);
                }
            } else {
                if ((backupFlags & 0x1) != 0) {
                    backupParts.put("1.backup", BackupUtils.exportGlobalPreferences());
                    advanceProgress();
                    Thread.sleep(50);
                }

                if ((backupFlags & 0x100) != 0) {
                    QuickLinkStore.getInstance();
                    backupParts.put("256.backup", QuickLinkStore.exportJson().toString());
                    advanceProgress();
                    Thread.sleep(50);
                }

                if ((backupFlags & 0x4) != 0) {
                    backupParts.put("4.backup", CategoryManager.getCategoriesJson().toString());
                    advanceProgress();
                    Thread.sleep(50);
                }

                if ((backupFlags & 0x8) != 0) {
                    backupParts.put("8.backup", DownloadManager.getQueuesAsJson().toString());
                    advanceProgress();
                    Thread.sleep(50);
                }

                if ((backupFlags & 0x20) != 0) {
                    backupParts.put("32.backup", AppPreferences.favEmoji);
                    advanceProgress();
                    Thread.sleep(50);
                }

                if ((backupFlags & 0x40) != 0) {
                    TopPeers.getInstance();
                    backupParts.put("64.backup", TopPeers.toJson().toString());
                    advanceProgress();
                    Thread.sleep(50);
                }

                if ((backupFlags & 0x80) != 0) {
                    JSONObject jsonObject = new JSONObject();
                    // Ten fixed icon-layout keys are copied into one JSON object; each static
                    // getValue is preceded by a getInstance() call whose result is unused.
                    IconsManager.Store.getInstance();
                    jsonObject.put("main_page_icons2", IconsManager.Store.getValue("main_page_icons2"));
                    IconsManager.Store.getInstance();
                    jsonObject.put("dialog_options", IconsManager.Store.getValue("dialog_options"));
                    IconsManager.Store.getInstance();
                    jsonObject.put("chat_page_icons_1", IconsManager.Store.getValue("chat_page_icons_1"));
                    IconsManager.Store.getInstance();
                    jsonObject.put("chat_page_icons_2", IconsManager.Store.getValue("chat_page_icons_2"));
                    IconsManager.Store.getInstance();
                    jsonObject.put("message_options", IconsManager.Store.getValue("message_options"));
                    IconsManager.Store.getInstance();
                    jsonObject.put("message_multi_options", IconsManager.Store.getValue("message_multi_options"));
                    IconsManager.Store.getInstance();
                    jsonObject.put("shared_media_items", IconsManager.Store.getValue("shared_media_items"));
                    IconsManager.Store.getInstance();
                    jsonObject.put("direct_operation_icons", IconsManager.Store.getValue("direct_operation_icons"));
                    IconsManager.Store.getInstance();
                    jsonObject.put("direct_operation_icons_out", IconsManager.Store.getValue("direct_operation_icons_out"));
                    IconsManager.Store.getInstance();
                    jsonObject.put("folder_options", IconsManager.Store.getValue("folder_options"));

                    backupParts.put("128.backup", jsonObject.toString());
                    advanceProgress();
                    Thread.sleep(50);
                }
            }

            // A zip is written only when at least one feature part joined the options part.
            if (backupParts.size() > 1) {
                try (ZipOutputStream jarOut = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(backupFile)))) {
                    byte[] data = new byte[1024];
                    int count;

                    // HashMap iteration decides the entry order, so options.backup is not
                    // guaranteed to be the first entry.
                    for (String featureId : backupParts.keySet()) {
                        // Each part is encoded as UTF-8 and copied into its entry through a
                        // 1024-byte buffer.
                        InputStream fio = new ByteArrayInputStream(backupParts.get(featureId).getBytes("UTF-8"));
                        BufferedInputStream origin = new BufferedInputStream(fio);

                        try {
                            ZipEntry entry = new ZipEntry(featureId);
                            jarOut.putNextEntry(entry);

                            while ((count = origin.read(data, 0, 1024)) != -1) {
                                jarOut.write(data, 0, count);
                            }
                        } catch (Exception e) {
                            FileLog.e(e);
                            throw e;
                        } finally {
                            origin.close();
                        }
                    }
                } catch (Exception e) {
                    // Errors opening, writing or closing the zip are logged here and make the task
                    // return 0.
                    FileLog.e(e);
                    return 0;
                } finally {
                    // Counts the zip step whether or not writing succeeded.
                    advanceProgress();
                }
            }

            return 1;
        } catch (Exception e) {
            // Any exception while collecting parts, from JSON, an export call or an interrupt,
            // makes the result 0.
            FileLog.e(e);
        }

        return 0;
    }

    @Override
    public final void onPostExecute(Integer result) {
        try {
            // A failure to dismiss is only logged, so the result is still handled.
            progressDialog.dismiss();
        } catch (Exception e) {
            FileLog.e(e);
        }

        // On result 1 the file path is sent as a document to the user id of
        // UserConfig.selectedAccount, which need not equal accountId, and the file is then saved
        // through MediaController with an octet-stream MIME type.
        if (result == 1) {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(backupFile.getPath());

            AccountInfo accountInfo = AccountInfo.getInstance(UserConfig.selectedAccount);
            AccountInstance2.sendDocuments(0, 0, UserConfig.getInstance(UserConfig.selectedAccount).clientUserId, 0, 0, 0, null, null, null, paths, paths, null, null, null, null, accountInfo, null, null, null, null, null, null, null, null, false, false);

            // save backup file
            MediaController.saveFile(
                    backupFile.getPath(),
                    context,
                    2,
                    backupFile.getName(),
                    "application/octet-stream",
                    new FileCallback(context, 1));
        } else {
            com.google.android.gms.measurement.internal.UiHelpers.showToast(context, R.string.BackupRestoreError, 1, null);
        }
    }

    @Override
    public final void onPreExecute() {
        // Runs on the UI thread before doInBackground, so progressDialog exists by the time
        // onPostExecute needs it.
        progressDialog = new ActionBarDialog(context, 2, null);
        progressDialog.setMessage(LocaleController.getString(R.string.BackupWait, null));
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setProgress(0);

        int selectedCount = 0;
        int f = backupFlags;
        while (f != 0) {
            f &= f - 1;
            selectedCount++;
        }

        // Recounts bits as doInBackground does; the +2 covers the options step and the zip step.
        totalSteps = selectedCount + 2;
        progressDialog.show();
        Theme.styleDialog(progressDialog);
    }
}
