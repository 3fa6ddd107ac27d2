/*
 * The event of a new forum topic: the forum's dialog id and the topic's id.
 */
package org.telegram.messenger;

public final class TopicCreatedEvent {

    public final long dialogId;
    public final int topicId;

    public TopicCreatedEvent(long dialogId, int topicId) {
        this.dialogId = dialogId;
        this.topicId = topicId;
    }
}
