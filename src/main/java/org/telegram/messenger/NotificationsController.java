/*
 * Notification channels of the app: ensurePushChannel creates the channel that pushes from the
 * app's own server are shown on (id pushChannelId) when it is missing.
 */
package org.telegram.messenger;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

public class NotificationsController {

    public static final String pushChannelId = "push_channel";

    public static void ensurePushChannel() {
        if (Build.VERSION.SDK_INT < 26) {
            return;
        }
        NotificationManager manager = (NotificationManager) ApplicationContextHolder.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager.getNotificationChannel(pushChannelId) == null) {
            manager.createNotificationChannel(new NotificationChannel(pushChannelId,
                    LocaleController.getString(R.string.AppName, null), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
