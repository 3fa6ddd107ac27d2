/*
 * One account's handle: the controllers of that account, reached through BaseController.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class AccountInstance extends BaseController {

    private static final AccountInstance[] Instance = new AccountInstance[UserConfig.MAX_ACCOUNT_COUNT];

    public static AccountInstance getInstance(int num) {
        AccountInstance localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (AccountInstance.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new AccountInstance(num);
                }
            }
        }
        return localInstance;
    }

    public AccountInstance(int instance) {
        super(instance);
    }

    /* Loads a page of the favorite messages' dialogs on the storage queue. */
    public static void loadFavoriteDialogs(AccountInstance accountInstance, int offset, int limit) {
        accountInstance.getMessagesStorage().storageQueue.postRunnable(new FavoriteDialogsLoader(accountInstance, offset, limit, 0));
    }

    /*
     * A page of a dialog's favorite messages, loaded on the storage queue: on the UI thread its
     * users and chats go into MessagesController and listeners get favoriteMessagesLoaded (the
     * messages, the offset, the tag, whether the list ended).
     */
    public void onFavoriteMessagesLoaded(int offset, int tag, TLRPC.TL_messages_messages result, boolean endReached) {
        AndroidUtilities.runOnUIThread(() -> {
            getMessagesController().putUsers(result.users, true);
            getMessagesController().putChats(result.chats, true);
            getNotificationCenter().postNotificationName(NotificationCenter.favoriteMessagesLoaded, result.messages, offset, tag, endReached);
        });
    }

    /* Inline results sent through sendInlineResult: {account, dialog, result, story, params}. */
    public static final java.util.ArrayList<Object[]> sentInlineResults = new java.util.ArrayList<>();

    public static void sendInlineResult(int account, long dialogId, long replyToId, long value, java.util.HashMap params, MessageSendContext sendContext, Object replyTo, Object threadMessage, Object quote, TLRPC.BotInlineResult result, org.telegram.tgnet.tl.TL_stories.StoryItem storyItem, org.telegram.ui.ActionBar.BaseFragment fragment, Object effect, boolean notify) {
        sentInlineResults.add(new Object[]{account, dialogId, result, storyItem, params});
    }
}
