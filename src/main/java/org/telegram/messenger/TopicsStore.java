/*
 * The forum topics an account has seen, per forum dialog, by topic id.
 */
package org.telegram.messenger;

import android.util.SparseArray;

import androidx.collection.LongSparseArray;

import org.telegram.tgnet.TLRPC;

public class TopicsStore {

    public final LongSparseArray<SparseArray<TLRPC.TL_forumTopic>> topicsByDialog = new LongSparseArray<>();

    /* Keeps a topic; an existing one with the same id is replaced only when replace is set. */
    public void putTopic(long dialogId, TLRPC.TL_forumTopic topic, boolean replace) {
        SparseArray<TLRPC.TL_forumTopic> topics = topicsByDialog.get(dialogId);
        if (topics == null) {
            topicsByDialog.put(dialogId, topics = new SparseArray<>());
        }
        if (replace || topics.get(topic.id) == null) {
            topics.put(topic.id, topic);
        }
    }

    public TLRPC.TL_forumTopic getTopic(long dialogId, int topicId) {
        SparseArray<TLRPC.TL_forumTopic> topics = topicsByDialog.get(dialogId);
        return topics == null ? null : topics.get(topicId);
    }
}
