/*
 * A message as the app shows it: the stored TLRPC.Message (messageOwner) with the account it
 * belongs to, the dialog it is in, and the display state that the lists set on it.
 */
package org.telegram.messenger;

import androidx.collection.LongSparseArray;

import org.telegram.tgnet.TLRPC;

public class MessageObject {

    public final int currentAccount;
    public TLRPC.Message messageOwner;
    public int type;
    public boolean mediaExists;
    public boolean putInDownloadsStore;
    public int previewType;
    public boolean forceAvatar;

    public MessageObject(int accountNum, TLRPC.Message message, boolean generateLayout, boolean checkMediaExists) {
        this(accountNum, message, null, null, generateLayout, checkMediaExists);
    }

    public MessageObject(int accountNum, TLRPC.Message message, LongSparseArray<TLRPC.User> users, LongSparseArray<TLRPC.Chat> chats, boolean generateLayout, boolean checkMediaExists) {
        currentAccount = accountNum;
        messageOwner = message;
        getDialogId(message);
        if (message.message != null) {
            // Web, e-mail and phone links, then @mentions, #hashtags and /commands as URLSpans.
            android.text.SpannableString text = new android.text.SpannableString(message.message);
            android.text.util.Linkify.addLinks(text, android.text.util.Linkify.WEB_URLS | android.text.util.Linkify.EMAIL_ADDRESSES | android.text.util.Linkify.PHONE_NUMBERS);
            java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("(?<!\\S)[@#/]\\w+").matcher(text);
            while (matcher.find()) {
                text.setSpan(new android.text.style.URLSpan(matcher.group()), matcher.start(), matcher.end(), 0);
            }
            messageText = text;
        }
        if (message.media != null && !android.text.TextUtils.isEmpty(message.message)) {
            caption = message.message;
        }
        if (checkMediaExists) {
            checkMediaExistance(false);
        }
    }

    /* A user peer gives the user id, a chat or channel the negated chat id. */
    public static long getPeerId(TLRPC.Peer peer) {
        if (peer == null) {
            return 0;
        }
        if (peer.channel_id != 0) {
            return -peer.channel_id;
        }
        if (peer.chat_id != 0) {
            return -peer.chat_id;
        }
        return peer.user_id;
    }

    /* The dialog a message is in, taken from its peer and kept in message.dialog_id. */
    public static long getDialogId(TLRPC.Message message) {
        if (message.dialog_id == 0 && message.peer_id != null) {
            message.dialog_id = getPeerId(message.peer_id);
        }
        return message.dialog_id;
    }

    public long getDialogId() {
        return getDialogId(messageOwner);
    }

    public int getId() {
        return messageOwner.id;
    }

    public boolean isOut() {
        return messageOwner.out;
    }

    public boolean isUnread() {
        return messageOwner.unread;
    }

    /* A message's media holds no document here (no document media type is kept), so never a GIF. */
    public boolean isGif() {
        return false;
    }

    public boolean isWebpageDocument() {
        return false;
    }

    public void setIsPreview(int previewType) {
        this.previewType = previewType;
    }

    public void setForceShowAvatar(boolean forceAvatar) {
        this.forceAvatar = forceAvatar;
    }

    /* The text layout is built by the cells that draw the message; nothing is kept here. */
    public void checkLayout(boolean force) {
    }

    public boolean resendAsIs;
    public boolean deleted;
    public boolean isSpoilersRevealed;

    public static boolean isVideoDocument(TLRPC.Document document) {
        if (document == null) {
            return false;
        }
        boolean video = false;
        boolean animated = false;
        for (TLRPC.DocumentAttribute attribute : document.attributes) {
            if (attribute instanceof TLRPC.TL_documentAttributeVideo) {
                video = true;
            } else if (attribute instanceof TLRPC.TL_documentAttributeAnimated) {
                animated = true;
            }
        }
        return video && !animated;
    }

    public static boolean isGifDocument(TLRPC.Document document) {
        if (document == null) {
            return false;
        }
        if ("image/gif".equals(document.mime_type)) {
            return true;
        }
        for (TLRPC.DocumentAttribute attribute : document.attributes) {
            if (attribute instanceof TLRPC.TL_documentAttributeAnimated) {
                return "video/mp4".equals(document.mime_type);
            }
        }
        return false;
    }

    /** A document with a thumbnail that can be shown (not only an outline or a stripped one). */
    public static boolean isDocumentHasThumb(TLRPC.Document document) {
        if (document == null || document.thumbs.isEmpty()) {
            return false;
        }
        for (TLRPC.PhotoSize size : document.thumbs) {
            if (size != null && !(size instanceof TLRPC.TL_photoPathSize) && !(size instanceof TLRPC.TL_photoStrippedSize)) {
                return true;
            }
        }
        return false;
    }

    public static android.text.StaticLayout makeStaticLayout(CharSequence text, android.text.TextPaint paint, int width, float spacingMult,
                                                             float spacingAdd, boolean includePad, android.text.Layout.Alignment alignment) {
        return android.text.StaticLayout.Builder.obtain(text, 0, text.length(), paint, Math.max(0, width))
                .setAlignment(alignment)
                .setLineSpacing(spacingAdd, spacingMult)
                .setIncludePad(includePad)
                .build();
    }

    /** The text the message shows, and the caption of its media (null when it has none). */
    public CharSequence messageText;
    public CharSequence caption;

    /** The peer that sent the message: a user id, or a negated chat id for a chat or channel. */
    public long getFromChatId() {
        return getPeerId(messageOwner.from_id);
    }

    public boolean isVoiceTranscriptionOpen() {
        return messageOwner != null && messageOwner.voiceTranscriptionOpen;
    }

    public String getVoiceTranscription() {
        return messageOwner != null ? messageOwner.voiceTranscription : null;
    }

    public boolean hasInlineBotButtons() {
        return messageOwner != null && messageOwner.reply_markup instanceof TLRPC.TL_replyInlineMarkup
                && !((TLRPC.TL_replyInlineMarkup) messageOwner.reply_markup).rows.isEmpty();
    }

    /** The document's animated thumbnail, or null. */
    public static TLRPC.VideoSize getDocumentVideoThumb(TLRPC.Document document) {
        return document == null || document.video_thumbs.isEmpty() ? null : document.video_thumbs.get(0);
    }

    /** The search query whose matches the message's cell highlights, or null. */
    public String highlightQuery;

    public void setQuery(String query) {
        highlightQuery = query;
    }

    /* Set when an edit sent with the echo flag was accepted. */
    public boolean richCheckboxEcho;

    /* Playback state of the message's audio, as the progress ticks set it. */
    public int audioPlayerDuration;
    public float audioProgress;
    public int audioProgressSec;
    public float bufferedProgress;
    /* The document of the quality picked for saving, or null for the message's own. */
    public TLRPC.Document qualityToSave;
    public TLRPC.Document emojiAnimatedSticker;

    public TLRPC.Document getDocument() {
        return messageOwner != null && messageOwner.media instanceof TLRPC.TL_messageMediaDocument ? ((TLRPC.TL_messageMediaDocument) messageOwner.media).document : null;
    }

    /* Self-destructing media is kept encrypted on disk. */
    public boolean shouldEncryptPhotoOrVideo() {
        return messageOwner != null && messageOwner.media instanceof TLRPC.TL_messageMediaDocument && ((TLRPC.TL_messageMediaDocument) messageOwner.media).ttl_seconds != 0;
    }

    /* A welcome message: the service message that greets a user added to a chat. */
    public static boolean isWelcomeMessage(TLRPC.Message message) {
        return message instanceof TLRPC.TL_messageService && message.action instanceof TLRPC.TL_messageActionChatAddUser;
    }

    /* A message that has a time to live of its own, and is no welcome message. */
    public static boolean isEphemeralAndNotWelcome(TLRPC.Message message) {
        return message.ttl != 0 && !isWelcomeMessage(message);
    }

    /* The forum topic a message is in (the top message its reply header names), else defaultTopic. */
    public static long getTopicId(int currentAccount, TLRPC.Message message, int defaultTopic) {
        TLRPC.MessageReplyHeader replyTo = message.reply_to;
        if (replyTo != null && replyTo.forum_topic) {
            return replyTo.reply_to_top_id != 0 ? replyTo.reply_to_top_id : replyTo.reply_to_msg_id;
        }
        return defaultTopic;
    }

    /** Set when the message's cell must be rebuilt on its next bind, though nothing in it changed. */
    public boolean forceUpdate;
    /** A message waiting to be sent at a set time. */
    public boolean scheduled;
    /** Shown in compact form (no bubble paddings). */
    public boolean compactMode;
    /** An edit of the message is being sent. */
    public boolean editing;

    public boolean isCompactMode() {
        return compactMode;
    }

    public boolean isEditing() {
        return editing;
    }

    /* Whether the message's file is on the device (its attach path names an existing file). */
    public void checkMediaExistance(boolean useFileDatabaseQueue) {
        String path = messageOwner.attachPath;
        mediaExists = path != null && !path.isEmpty() && new java.io.File(path).exists();
    }
}
