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

    private static final NotificationsController[] Instance = new NotificationsController[UserConfig.MAX_ACCOUNT_COUNT];

    public static synchronized NotificationsController getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new NotificationsController();
        }
        return Instance[num];
    }

    /*
     * Read messages and read dialogs would take their shown message notifications away; this
     * build shows no message notifications (only pushes), so there is none to take away.
     */
    public void processReadMessages(org.telegram.messenger.support.LongSparseIntArray inbox, long dialogId, int maxDate, int maxId, boolean isPopup) {
    }

    public void processDialogsUpdateRead(org.telegram.messenger.support.LongSparseIntArray dialogsToUpdate) {
    }

    /* Notification settings go to the server; nothing is sent here. */
    public void updateServerNotificationsSettings(long dialogId, long topicId, boolean post) {
    }
}
