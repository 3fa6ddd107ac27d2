/*
 * The service that moves the files of the app's old folder to the new storage place. The old
 * folder layout is not in this build, so there is nothing to move: it notes that it runs and
 * stops.
 */
package org.telegram.messenger;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FilesMigrationService extends Service {

    public static boolean isRunning;
    /** The migration prompt on screen, if any. */
    public static MigrateOldFolderDialog currentSheet;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        isRunning = true;
        stopSelf();
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        isRunning = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
