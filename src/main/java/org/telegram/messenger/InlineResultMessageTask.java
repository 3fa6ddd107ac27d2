/*
 * Turns one chosen inline bot result into a PendingSendMessage and passes it to sendPending on the
 * account's AccountInstance2. Exactly one media branch runs, tested in the order document, photo,
 * game. The document branch also puts a prepared bitmap into the image cache first. When none of
 * the three is set, pending stays null and nothing is sent. The story values are copied onto the
 * pending message only after a factory has built it.
 */
package org.telegram.messenger;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.StoryViewer;

// Sends a chosen inline bot result (document, photo or game) as a pending message.
public final class InlineResultMessageTask implements Runnable {

    /**
     * Only index 0 is read. When document is set, both arrays must have at least one element, or
     * run throws.
     */
    public final Bitmap[] bitmaps;                // 0: bitmap to put into the image cache
    public final String[] cacheKeys;              // 0: cache key for image
    public final String caption;
    public final long dialogId;                   // destination dialog
    public final MessageObject replyToMessage;
    public final MessageObject threadMessage;
    public final TLRPC.BotInlineResult inlineResult;
    /**
     * Passed unchanged to whichever factory builds the message.
     */
    public final java.util.HashMap extraParams;
    public final boolean silent;
    /**
     * Like silent, this is forwarded as it is to the factory in every branch.
     */
    public final int flags;
    public final TLRPC.TL_photo photo;
    public final TLRPC.TL_document document;
    public final TLRPC.TL_game game;
    /**
     * These five story values play no part in choosing a branch. They are assigned to the pending
     * message only when one was built.
     */
    public final StoryInput storyInfo;
    public final TL_stories.StoryItem storyItem;
    public final StoryViewer storyList;
    public final long storyId;
    public final long storyExpire;
    /**
     * Only its account field is read, to pick the AccountInstance2 that sends the message.
     */
    public final AccountInfo accountHolder;

    public InlineResultMessageTask(
            TLRPC.TL_document document,
            Bitmap[] bitmaps,
            String[] cacheKeys,
            String caption,
            long dialogId,
            MessageObject replyToMessage,
            MessageObject threadMessage,
            TLRPC.BotInlineResult inlineResult,
            java.util.HashMap extraParams,
            boolean silent,
            int flags,
            TLRPC.TL_photo photo,
            TLRPC.TL_game game,
            StoryInput storyInfo,
            TL_stories.StoryItem storyItem,
            StoryViewer storyList,
            long storyId,
            long storyExpire,
            AccountInfo accountHolder) {
        this.document = document;
        this.bitmaps = bitmaps;
        this.cacheKeys = cacheKeys;
        this.caption = caption;
        this.dialogId = dialogId;
        this.replyToMessage = replyToMessage;
        this.threadMessage = threadMessage;
        this.inlineResult = inlineResult;
        this.extraParams = extraParams;
        this.silent = silent;
        this.flags = flags;
        this.photo = photo;
        this.game = game;
        this.storyInfo = storyInfo;
        this.storyItem = storyItem;
        this.storyList = storyList;
        this.storyId = storyId;
        this.storyExpire = storyExpire;
        this.accountHolder = accountHolder;
    }

    @Override
    public final void run() {
        // pending stays null when no media field is set, and that null is what skips the send at
        // the end.
        PendingSendMessage pending;
        TLRPC.TL_document doc = this.document;
        long peer = this.dialogId;
        MessageObject reply = this.replyToMessage;
        MessageObject thread = this.threadMessage;
        TLRPC.BotInlineResult result = this.inlineResult;
        java.util.HashMap params = this.extraParams;
        boolean silent2 = this.silent;
        int flags2 = this.flags;
        if (doc != null) {
            // document result
            if (this.bitmaps[0] != null && this.cacheKeys[0] != null) {
                ImageLoader.getInstance().putImageToCache(new BitmapDrawable(this.bitmaps[0]), this.cacheKeys[0], false);
            }
            // Text, entities and reply markup all come from result.send_message, so it must be
            // non-null for document and photo results. The caption is passed separately.
            TLRPC.BotInlineMessage msg = result.send_message;
            String text = msg.message;
            java.util.ArrayList entities = msg.entities;
            TLRPC.ReplyMarkup markup = msg.reply_markup;
            String cap = this.caption;
            // The trailing 0, 0, null and false arguments are the same for every inline document.
            pending = PendingSendMessage.forDocument(doc, null, cap, peer, reply, thread, text, entities, markup, params, silent2, flags2, 0, 0, result, null, false);
        } else {
            TLRPC.TL_photo ph2 = this.photo;
            if (ph2 != null) {
                // photo path
                String contentUrl = null;
                // content may be null, in which case contentUrl stays null and is passed on as
                // null.
                TLRPC.WebDocument webDoc = result.content;
                if (webDoc != null) contentUrl = webDoc.url;
                TLRPC.BotInlineMessage msg = result.send_message;
                String text = msg.message;
                java.util.ArrayList entities = msg.entities;
                TLRPC.ReplyMarkup markup = msg.reply_markup;
                // The photo goes in its own argument slot, and the text, entities and markup come
                // from the bot message as in the document branch.
                pending = PendingSendMessage.forMedia(
                        null, text, null,
                        ph2,
                        null,
                        null, null, null, null,
                        null,
                        peer, contentUrl,
                        reply, thread,
                        null, true, null,
                        entities, markup, params, silent2, flags2, 0, 0,
                        result, null, false, false);
            } else {
                TLRPC.TL_game gam = this.game;
                if (gam != null) {
                    // Game results take only the reply markup from the bot message, with no text
                    // or entities, and the inline result itself is passed as null where the other
                    // branches pass result.
                    TLRPC.ReplyMarkup markup = result.send_message.reply_markup;
                    pending = PendingSendMessage.forMedia(
                            null, null, null,
                            null, null, null,
                            null, gam, null, null,
                            peer, null,
                            reply, thread, null, true, null,
                            null, markup, params, silent2, flags2, 0, 0,
                            null, null, false, false);
                } else {
                    pending = null;
                }
            }
        }
        // The story values are set after construction, and the sending account is chosen by
        // accountHolder.account.
        if (pending != null) {
            pending.storyInput = this.storyInfo;
            pending.storyItem = this.storyItem;
            pending.storyViewer = this.storyList;
            pending.storyId = this.storyId;
            pending.storyExpire = this.storyExpire;
            AccountInstance2.getInstance(this.accountHolder.account).sendPending(pending);
        }
    }
}
