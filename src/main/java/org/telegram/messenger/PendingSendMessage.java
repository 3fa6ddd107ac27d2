/*
 * A message about to be sent: the text with its entities and reply markup, at most one of a
 * photo, a document or a game, the dialog, the messages it replies to, the inline bot result it
 * comes from, the send flags, and the story it answers. forDocument and forMedia build one from
 * the values their callers pass.
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashMap;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stories;
import org.telegram.ui.StoryViewer;

public class PendingSendMessage {
    public String message;
    public String caption;
    public String path;
    public TLRPC.TL_photo photo;
    public TLRPC.TL_document document;
    public TLRPC.TL_game game;
    public long peer;
    public MessageObject replyToMsg;
    public MessageObject replyToTopMsg;
    public ArrayList entities;
    public TLRPC.ReplyMarkup replyMarkup;
    public HashMap params;
    public boolean notify;
    public int scheduleDate;
    public TLRPC.BotInlineResult inlineResult;
    /* How a picked photo or video was edited, and whether it goes above the caption. */
    public VideoEditedInfo videoEditedInfo;
    public boolean invertMedia;

    public StoryInput storyInput;
    public TL_stories.StoryItem storyItem;
    public StoryViewer storyViewer;
    public long storyId;
    public long storyExpire;

    public static PendingSendMessage forDocument(TLRPC.TL_document document, Object videoInfo, String caption, long peer,
            MessageObject replyToMsg, MessageObject replyToTopMsg, String message, ArrayList entities,
            TLRPC.ReplyMarkup replyMarkup, HashMap params, boolean notify, int scheduleDate, int a, int b,
            TLRPC.BotInlineResult inlineResult, Object c, boolean d) {
        PendingSendMessage pending = new PendingSendMessage();
        pending.document = document;
        pending.caption = caption;
        pending.peer = peer;
        pending.replyToMsg = replyToMsg;
        pending.replyToTopMsg = replyToTopMsg;
        pending.message = message;
        pending.entities = entities;
        pending.replyMarkup = replyMarkup;
        pending.params = params;
        pending.notify = notify;
        pending.scheduleDate = scheduleDate;
        pending.inlineResult = inlineResult;
        return pending;
    }

    public static PendingSendMessage forMedia(Object a, String message, Object b, TLRPC.TL_photo photo, Object c,
            Object d, Object e, TLRPC.TL_game game, Object f, Object g, long peer, String path,
            MessageObject replyToMsg, MessageObject replyToTopMsg, Object h, boolean i, Object j,
            ArrayList entities, TLRPC.ReplyMarkup replyMarkup, HashMap params, boolean notify, int scheduleDate,
            int k, int l, TLRPC.BotInlineResult inlineResult, Object m, boolean n, boolean o) {
        PendingSendMessage pending = new PendingSendMessage();
        pending.message = message;
        pending.photo = photo;
        pending.game = game;
        pending.peer = peer;
        pending.path = path;
        pending.replyToMsg = replyToMsg;
        pending.replyToTopMsg = replyToTopMsg;
        pending.entities = entities;
        pending.replyMarkup = replyMarkup;
        pending.params = params;
        pending.notify = notify;
        pending.scheduleDate = scheduleDate;
        pending.inlineResult = inlineResult;
        return pending;
    }

    /** The media of a media-only message, such as a location. */
    public TLRPC.MessageMedia media;

    /** A message carrying the given media to a dialog, replying to replyToMsg. */
    public static PendingSendMessage create(TLRPC.MessageMedia media, long peer, MessageObject replyToMsg, Object a, Object b,
            Object c, boolean notify, int scheduleDate, int d) {
        PendingSendMessage pending = new PendingSendMessage();
        pending.media = media;
        pending.peer = peer;
        pending.replyToMsg = replyToMsg;
        pending.notify = notify;
        pending.scheduleDate = scheduleDate;
        return pending;
    }

    /* The message whose media this document replaces, when a sent message is edited. */
    public MessageObject editingMessage;
    public boolean isPremium;
    public long sendTime;
    public AccountInstance2.SendOptions sendOptions;
    /* Seconds the sent media lives once opened; 0 for media that stays. */
    public int ttl;

    /* A document from a local file, sent to a dialog with a caption. */
    public static PendingSendMessage create(TLRPC.TL_document document, Object videoInfo, String path, long peer,
            MessageObject replyToMsg, MessageObject replyToTopMsg, String message, ArrayList entities, HashMap params,
            boolean a, int b, int c, int d, String caption, boolean e) {
        PendingSendMessage pending = forDocument(document, videoInfo, caption, peer, replyToMsg, replyToTopMsg, message, entities,
                null, params, true, 0, 0, 0, null, null, false);
        pending.path = path;
        return pending;
    }
}
