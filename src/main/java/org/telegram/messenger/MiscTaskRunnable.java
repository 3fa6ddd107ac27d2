/*
 * Runs one of several small background jobs, chosen by an integer kind, each using the single
 * string argument. The jobs are touching a contact row's last-contacted time, writing log lines,
 * handling a refreshed push token, feeding the advertisement graph stores, caching recommended
 * chats, or posting a global notification. Both fields are fixed at construction, so one instance
 * always does the same job.
 */
package org.telegram.messenger;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.google.firebase.messaging.FirebaseMessaging;

public final class MiscTaskRunnable implements Runnable {
    public final int kind;
    public final String argument;

    /**
     * The parameter order is argument first, then kind, which is the reverse of the field order.
     */
    public MiscTaskRunnable(String argument, int kind) {
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Any kind outside 0 to 7, including negative values, falls to the default branch and
        // posts a notification.
        switch (this.kind) {
            case 0:
                ContentValues contentValues = new ContentValues();
                contentValues.put("last_time_contacted", Long.valueOf(System.currentTimeMillis()));
                // The argument must parse as a content URI. Only its last_time_contacted column is
                // set, to the current epoch milliseconds, and with no selection every row the URI
                // covers is updated.
                ApplicationContextHolder.applicationContext.getContentResolver().update(Uri.parse(this.argument), contentValues, null, null);
                return;
            case 1:
                FileLog.warning(this.argument);
                return;
            case 2:
                FileLog.debug(this.argument);
                return;
            case 3:
                FileLog.info(this.argument);
                return;
            case 4:
                if (BuildVars.LOGS_ENABLED) {
                    FileLog.d("Refreshed FCM token: " + this.argument);
                }
                ApplicationContextHolder.checkInitialized();
                // The stored token defaults to an empty string, so the first token ever received
                // always counts as changed.
                SharedPreferences sharedPreferences = ApplicationContextHolder.applicationContext.getSharedPreferences("telegraph_fcm", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // Only a changed token is stored and triggers the topic subscription
                if (!sharedPreferences.getString("fcm_token", "").equals(this.argument)) {
                    FirebaseMessaging instance;
                    synchronized (FirebaseMessaging.class) {
                        instance = FirebaseMessaging.getInstance(Lpt1.com9_2.c());
                    }
                    instance.i.onSuccessTask(new AUx.com2_2(5));
                    editor.putString("fcm_token", this.argument);
                    editor.putBoolean("fcm_add_to_topic", true);
                    // commit writes synchronously, so the token and flag are on disk before
                    // registration is sent below.
                    editor.commit();
                }
                // Registration is sent on every refresh, whether or not the token changed.
                PushListenerController.sendRegistrationToServer(2, this.argument);
                return;
            case 5:
                ApplicationContextHolder.checkInitialized();
                org.telegram.advertisement.graph.AdGraphStore.getInstance().update(q.JsonText.parse(this.argument));
                return;
            case 6:
                ApplicationContextHolder.checkInitialized();
                org.telegram.advertisement.graph.AdGraphCache.getInstance().update(q.JsonText.parse(this.argument));
                return;
            case 7:
                // The value replaces any earlier list under the same key, and commit blocks until
                // it is written.
                ApplicationContextHolder.applicationContext.getSharedPreferences("recommended_helper", Context.MODE_PRIVATE).edit().putString("recommended_chats", this.argument).commit();
                return;
            default:
                NotificationCenter.getGlobalInstance().postNotificationName(304, this.argument);
                return;
        }
    }
}
