/*
 * Runs after MediaController.saveFile has copied a file: kind 1 (a backup) tells the user where
 * the copy went.
 */
package org.telegram.messenger;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

public final class FileCallback implements Runnable {

    public final Context context;
    public final int kind;

    public FileCallback(Context context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind != 1) {
            return;
        }
        Toast.makeText(context, String.valueOf(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)), Toast.LENGTH_SHORT).show();
    }
}
