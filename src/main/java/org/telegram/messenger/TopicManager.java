/*
 * One account's forum topics work: the dialogs whose topic creation is under way, and the end of
 * a creation (the new topic's id, or -1 when it failed).
 */
package org.telegram.messenger;

import androidx.collection.LongSparseArray;

public class TopicManager extends BaseController {

    private static final TopicManager[] Instance = new TopicManager[UserConfig.MAX_ACCOUNT_COUNT];

    /* Dialog id to the id its last topic creation ended with (-1: failed). */
    public final LongSparseArray<Integer> finishedCreations = new LongSparseArray<>();

    public static TopicManager forAccount(int num) {
        TopicManager localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (TopicManager.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new TopicManager(num);
                }
            }
        }
        return localInstance;
    }

    public TopicManager(int num) {
        super(num);
    }

    public void finishTopicCreation(int topicId, long dialogId) {
        finishedCreations.put(dialogId, topicId);
    }

    /*
     * Sends a forward of messages into a topic. It is never done at once (the server has to
     * answer), so false is returned; the callback runs on the UI thread once the server accepts it.
     */
    public boolean forwardMessages(org.telegram.tgnet.TLRPC.TL_messages_forwardMessages request, java.util.ArrayList messages, ForwardCallback callback) {
        getConnectionsManager().sendRequest(request, (response, error) -> {
            if (error == null) {
                AndroidUtilities.runOnUIThread(callback::run);
            }
        });
        return false;
    }
}
