/*
 * One account's in-memory model: the users, chats and dialogs the app has seen, kept in maps by
 * id, with the account's and the app's main settings files.
 */
package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;

public class MessagesController extends BaseController {

    private static final MessagesController[] Instance = new MessagesController[UserConfig.MAX_ACCOUNT_COUNT];

    public static MessagesController getInstance(int num) {
        MessagesController localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (MessagesController.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new MessagesController(num);
                }
            }
        }
        return localInstance;
    }

    public MessagesController(int num) {
        super(num);
    }

    public static SharedPreferences getMainSettings(int account) {
        return ApplicationContextHolder.applicationContext.getSharedPreferences(account == 0 ? "mainconfig" : "mainconfig" + account, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getMainSettings() {
        return getMainSettings(UserConfig.selectedAccount);
    }

    public static SharedPreferences getGlobalMainSettings() {
        return ApplicationContextHolder.applicationContext.getSharedPreferences("mainconfig", Context.MODE_PRIVATE);
    }

    /** Runs the task on the UI thread after the delay. */
    public void scheduleDelayed(long delay, Runnable runnable) {
        AndroidUtilities.runOnUIThread(runnable, delay);
    }
}
