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
    public MediaSendRunnable(MessageObject messageObject, AccountInfo accountInfo, TLRPC.TL_document tL_document, MessageObject messageObject2, HashMap hashMap, String str, long j, MessageObject messageObject3, MessageObject messageObject4, String str2, ArrayList arrayList, boolean z, int i, int i2, TL_stories.StoryItem storyItem, StoryInput storyInput, long j2, boolean z2, long j3, AccountInstance2.SendOptions sendOptions, int i3) {
        this.existingMessage = messageObject;
        this.accountWrapper = accountInfo;
        this.document = tL_document;
        this.messageObject = messageObject2;
        this.params = hashMap;
        this.caption = str;
        this.groupId = j;
        this.thumbMessage = messageObject3;
        this.thumbObject = messageObject4;
        this.thumbPath = str2;
        this.entities = arrayList;
        this.hasSpoiler = z;
        this.width = i;
        this.height = i2;
        this.storyItem = storyItem;
        this.inputMedia = storyInput;
        this.storyId = j2;
        this.isPremium = z2;
        this.sendTime = j3;
        this.sendOptions = sendOptions;
        this.ttl = i3;
    }

    @Override
    public final void run() {
        MessageObject messageObject = this.existingMessage;
        AccountInfo accountInfo = this.accountWrapper;
        TLRPC.TL_document tL_document = this.document;
        MessageObject messageObject2 = this.messageObject;
        HashMap hashMap = this.params;
        String str = this.caption;
        if (messageObject != null) {
            AccountInstance2.getInstance(accountInfo.account).sendDocument(messageObject, null, null, null, tL_document, messageObject2.messageOwner.attachPath, null, hashMap, false, false, str);
            return;
        }
        // Fields that create does not accept are set right after it and before sendPending, so the
        // queued message already carries them.
        PendingSendMessage pendingMessage = PendingSendMessage.create(tL_document, null, messageObject2.messageOwner.attachPath, this.groupId, this.thumbMessage, this.thumbObject, this.thumbPath, this.entities, hashMap, this.hasSpoiler, this.width, this.height, 0, str, false);
        pendingMessage.storyItem = this.storyItem;
        pendingMessage.storyInput = this.inputMedia;
        pendingMessage.storyId = this.storyId;
        pendingMessage.isPremium = this.isPremium;
        pendingMessage.sendTime = this.sendTime;
        pendingMessage.sendOptions = this.sendOptions;
        pendingMessage.ttl = this.ttl;
        AccountInstance2.getInstance(accountInfo.account).sendPending(pendingMessage);
    }
}
