/*
 * Per-account state of messages: which messages are being loaded (shown with a loading
 * highlight).
 */
package org.telegram.messenger;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Keeps one instance per account, created on first getInstance. Its LoadingMessages maps a dialog
 * id to the ids of that dialog's messages being loaded.
 */
public class AccountController {

    public static class LoadingMessages {
        private final HashMap<Long, HashSet<Integer>> byDialog = new HashMap<>();

        /**
         * Clearing a message that was never set does nothing. A dialog's set is dropped once it is
         * empty, so byDialog keeps only dialogs with something loading: with messages 10 and 11 of
         * dialog 5 set, clearing both removes key 5.
         */
        public void setLoading(MessageObject message, boolean loading) {
            HashSet<Integer> set = byDialog.get(message.getDialogId());
            if (loading) {
                if (set == null) {
                    set = new HashSet<>();
                    byDialog.put(message.getDialogId(), set);
                }
                set.add(message.getId());
            } else {
                if (set != null) {
                    set.remove(message.getId());
                    if (set.isEmpty()) {
                        byDialog.remove(message.getDialogId());
                    }
                }
            }
        }

        /**
         * A null message counts as not loading.
         */
        public boolean isLoading(MessageObject message) {
            if (message == null) {
                return false;
            }
            HashSet<Integer> set = byDialog.get(message.getDialogId());
            return set != null && set.contains(message.getId());
        }
    }

    private static final AccountController[] instances = new AccountController[UserConfig.MAX_ACCOUNT_COUNT];

    public final LoadingMessages loadingMessages = new LoadingMessages();

    /**
     * The account must be from 0 to MAX_ACCOUNT_COUNT - 1. The class lock makes two threads get
     * the same instance.
     */
    public static synchronized AccountController getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new AccountController();
        }
        return instances[account];
    }
}
