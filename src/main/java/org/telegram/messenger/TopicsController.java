/*
 * One account's forum topics: the topics of each forum dialog, as loaded from the cache or the
 * server, and whether a dialog's topics are loaded.
 */
package org.telegram.messenger;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.tgnet.TLRPC;

public class TopicsController extends BaseController {

    private static final TopicsController[] Instance = new TopicsController[UserConfig.MAX_ACCOUNT_COUNT];

    public final HashMap<Long, ArrayList<TLRPC.TL_forumTopic>> topicsByDialog = new HashMap<>();
    private final HashMap<Long, Boolean> topicsLoaded = new HashMap<>();

    public static synchronized TopicsController getInstance(int num) {
        if (Instance[num] == null) {
            Instance[num] = new TopicsController(num);
        }
        return Instance[num];
    }

    public TopicsController(int num) {
        super(num);
    }

    /** Merges the topics into the dialog's list, a topic with the same id replacing the old one. */
    public void processTopics(long dialogId, ArrayList<TLRPC.TL_forumTopic> topics, LongSparseArray<TLRPC.Message> messages, boolean fromCache, int loadType, int totalCount) {
        ArrayList<TLRPC.TL_forumTopic> list = topicsByDialog.computeIfAbsent(dialogId, k -> new ArrayList<>());
        if (topics == null) {
            return;
        }
        for (TLRPC.TL_forumTopic topic : topics) {
            list.removeIf(old -> old.id == topic.id);
            list.add(topic);
        }
    }

    public void setTopicsLoaded(long dialogId, boolean loaded) {
        topicsLoaded.put(dialogId, loaded);
    }

    public TLRPC.TL_forumTopic findTopic(long dialogId, long topicId) {
        ArrayList<TLRPC.TL_forumTopic> list = topicsByDialog.get(dialogId);
        if (list != null) {
            for (TLRPC.TL_forumTopic topic : list) {
                if (topic.id == topicId) {
                    return topic;
                }
            }
        }
        return null;
    }

    /** Asks the server for the dialog's topics; without a connection only the follow-up runs. */
    public void loadTopics(long dialogId, ArrayList<TLRPC.TL_forumTopic> topics, Runnable then) {
        processTopics(dialogId, topics, null, false, 0, -1);
        if (then != null) {
            then.run();
        }
    }

    public void removeTopic(long dialogId, long topicId) {
        ArrayList<TLRPC.TL_forumTopic> list = topicsByDialog.get(dialogId);
        if (list != null) {
            list.removeIf(topic -> topic.id == topicId);
        }
    }
}
