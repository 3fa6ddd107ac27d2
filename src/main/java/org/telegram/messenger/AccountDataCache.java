/*
 * One account's cached entries that the search looks through: all entries by id and the recently
 * used ones, newest first.
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashMap;

public class AccountDataCache {

    private static final AccountDataCache[] Instance = new AccountDataCache[UserConfig.MAX_ACCOUNT_COUNT];

    public final HashMap<Long, Object> entriesById = new HashMap<>();
    public final ArrayList<Object> recentEntries = new ArrayList<>();

    public static synchronized AccountDataCache getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new AccountDataCache();
        }
        return Instance[num];
    }
}
