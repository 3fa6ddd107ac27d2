/*
 * One account's recently used hashtags and cashtags, newest first.
 */
package org.telegram.messenger;

import java.util.ArrayList;

public class RecentHashtags {

    private static final RecentHashtags[] Instance = new RecentHashtags[UserConfig.MAX_ACCOUNT_COUNT];

    public final ArrayList<String> history = new ArrayList<>();

    /**
     * Creates each account's instance on its first call, and is synchronized so that concurrent
     * callers get the same instance. A num outside 0 to MAX_ACCOUNT_COUNT-1 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static synchronized RecentHashtags getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new RecentHashtags();
        }
        return Instance[num];
    }
}
