/*
 * Carries every argument of a deferred media send and performs the send when run. If
 * existingMessage is set, sendDocument is called with only the document, messageObject's attach
 * path, params and caption. Otherwise a PendingSendMessage is built from the document and
 * thumbnail data, given the story, timing, options and ttl fields, and queued through sendPending.
 * Both paths pick the AccountInstance2 by accountWrapper.account.
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stories;

public final class MediaSendRunnable implements Runnable {
    public final String caption;
    /**
     * When this is non-null, run takes the direct sendDocument path and ignores the story,
     * thumbnail and size fields.
     */
    public final MessageObject existingMessage;
    public final TLRPC.TL_document document;
    public final long groupId;
    public final int height;
    public final StoryInput inputMedia;
    public final boolean isPremium;
    /**
     * Must be non-null on both paths, because messageOwner.attachPath supplies the file path.
     */
    public final MessageObject messageObject;
    public final HashMap params;
    public final long sendTime;
    public final AccountInstance2.SendOptions sendOptions;
    public final TL_stories.StoryItem storyItem;
    public final long storyId;
    public final int ttl;
    public final AccountInfo accountWrapper;
    public final MessageObject thumbMessage;
    public final MessageObject thumbObject;
    public final String thumbPath;
    public final ArrayList entities;
    public final boolean hasSpoiler;
    public final int width;

    /**
     * Parameter order differs from the field order: the first MessageObject is existingMessage,
     * the second is messageObject, and the third and fourth are the thumbnail objects.
     */
    public MediaSendRunnable(MessageObject existingMessage, AccountInfo accountWrapper, TLRPC.TL_document document, MessageObject messageObject, HashMap params, String caption, long groupId, MessageObject thumbMessage, MessageObject thumbObject, String thumbPath, ArrayList entities, boolean hasSpoiler, int width, int height, TL_stories.StoryItem storyItem, StoryInput inputMedia, long storyId, boolean isPremium, long sendTime, AccountInstance2.SendOptions sendOptions, int ttl) {
        this.existingMessage = existingMessage;
        this.accountWrapper = accountWrapper;
        this.document = document;
        this.messageObject = messageObject;
        this.params = params;
        this.caption = caption;
        this.groupId = groupId;
        this.thumbMessage = thumbMessage;
        this.thumbObject = thumbObject;
        this.thumbPath = thumbPath;
        this.entities = entities;
        this.hasSpoiler = hasSpoiler;
        this.width = width;
        this.height = height;
        this.storyItem = storyItem;
        this.inputMedia = inputMedia;
        this.storyId = storyId;
        this.isPremium = isPremium;
        this.sendTime = sendTime;
        this.sendOptions = sendOptions;
        this.ttl = ttl;
    }

    @Override
    public final void run() {
        if (this.existingMessage != null) {
            AccountInstance2.getInstance(this.accountWrapper.account).sendDocument(this.existingMessage, null, null, null, this.document, this.messageObject.messageOwner.attachPath, null, this.params, false, false, this.caption);
            return;
        }
        // Fields that create does not accept are set right after it and before sendPending, so the
        // queued message already carries them.
        PendingSendMessage pendingMessage = PendingSendMessage.create(this.document, null, this.messageObject.messageOwner.attachPath, this.groupId, this.thumbMessage, this.thumbObject, this.thumbPath, this.entities, this.params, this.hasSpoiler, this.width, this.height, 0, this.caption, false);
        pendingMessage.storyItem = this.storyItem;
        pendingMessage.storyInput = this.inputMedia;
        pendingMessage.storyId = this.storyId;
        pendingMessage.isPremium = this.isPremium;
        pendingMessage.sendTime = this.sendTime;
        pendingMessage.sendOptions = this.sendOptions;
        pendingMessage.ttl = this.ttl;
        AccountInstance2.getInstance(this.accountWrapper.account).sendPending(pendingMessage);
    }
}
