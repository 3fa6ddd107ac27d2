/*
 * Per-account state of messages: which messages are being loaded (shown with a loading
 * highlight).
 */
package org.telegram.messenger;

import java.util.HashSet;

public class AccountController {

    public static class LoadingMessages {
        private final HashSet<Long> ids = new HashSet<>();

        public void setLoading(MessageObject message, boolean loading) {
            if (loading) {
                ids.add(key(message));
            } else {
                ids.remove(key(message));
            }
        }

        public boolean isLoading(MessageObject message) {
            return message != null && ids.contains(key(message));
        }

        private static long key(MessageObject message) {
            return message.getDialogId() * 31 + message.getId();
        }
    }

    private static final AccountController[] instances = new AccountController[UserConfig.MAX_ACCOUNT_COUNT];

    public final LoadingMessages loadingMessages = new LoadingMessages();

    public static synchronized AccountController getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new AccountController();
        }
        return instances[account];
    }
}
