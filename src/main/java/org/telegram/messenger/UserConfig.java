/*
 * One account's own settings: which account is selected, and the signed-in user's id, kept in
 * the account's "userconfig" preferences file.
 */
package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;

public class UserConfig extends BaseController {

    public static final int MAX_ACCOUNT_COUNT = NotificationCenter.MAX_ACCOUNT_COUNT;

    public static int selectedAccount;

    private static final UserConfig[] Instance = new UserConfig[MAX_ACCOUNT_COUNT];

    public long clientUserId;
    private boolean configLoaded;

    public static UserConfig getInstance(int num) {
        UserConfig localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (UserConfig.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new UserConfig(num);
                }
            }
        }
        return localInstance;
    }

    public UserConfig(int instance) {
        super(instance);
        if (ApplicationContextHolder.applicationContext != null) {
            loadConfig();
        }
    }

    public SharedPreferences getPreferences() {
        return ApplicationContextHolder.applicationContext.getSharedPreferences(
                currentAccount == 0 ? "userconfing" : "userconfig" + currentAccount, Context.MODE_PRIVATE);
    }

    public synchronized void loadConfig() {
        if (configLoaded) {
            return;
        }
        clientUserId = getPreferences().getLong("clientUserId", 0);
        configLoaded = true;
    }

    public synchronized void saveConfig() {
        getPreferences().edit().putLong("clientUserId", clientUserId).apply();
    }

    public long getClientUserId() {
        loadConfig();
        return clientUserId;
    }

    public boolean isLoggedIn() {
        return getClientUserId() != 0;
    }

    /** The account's own user, as MessagesController holds it. */
    public org.telegram.tgnet.TLRPC.User getCurrentUser() {
        long id = getClientUserId();
        return id != 0 ? MessagesController.getInstance(currentAccount).getUser(id) : null;
    }

    public boolean isPremium() {
        return false;
    }

    /* The mode the account's settings files are opened with. */
    public static final int PREFS_MODE = Context.MODE_PRIVATE;

    /* How far a folder's dialogs were paged (400: all of them), as kept in the account's settings. */
    public int getDialogsLoadState(int folderId) {
        return getPreferences().getInt("dialogsLoadState" + folderId, 0);
    }

    /* The message, user, chat and channel ids the next dialogs page starts after (-1: none loaded yet). */
    public long[] getLoadedDialogIds(int folderId) {
        SharedPreferences preferences = getPreferences();
        return new long[]{
                preferences.getLong("dialogsLoadOffsetId" + folderId, -1),
                preferences.getLong("dialogsLoadOffsetUserId" + folderId, -1),
                preferences.getLong("dialogsLoadOffsetChatId" + folderId, -1),
                preferences.getLong("dialogsLoadOffsetChannelId" + folderId, -1)};
    }
}
