/*
 * State of the bot-operations screen's import and export: whether an import runs, and whether
 * the user cancelled it (ImportTask stops at the next row or user when cancelled is set). Also
 * hands an exported file to the system's share sheet, through the app's FileProvider.
 */
package org.telegram.messenger;

import android.app.Activity;
import android.content.Intent;

import androidx.core.content.FileProvider;

import java.io.File;

import org.telegram.ui.ActionBar.BaseFragment;

public final class ImportState {

    public static volatile boolean isActive;
    public static volatile boolean cancelled;

    private ImportState() {
    }

    /* Offers the file to other apps with a caption, from the fragment's activity. */
    public static void shareFile(BaseFragment fragment, File file, String mimeType, String caption) {
        Activity activity = fragment != null ? fragment.getParentActivity() : null;
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(mimeType);
        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_TEXT, caption);
        try {
            activity.startActivity(Intent.createChooser(intent, caption));
        } catch (Exception e) {
            FileLog.e(e);
        }
    }
}
