/*
 * A message as the app shows it: the stored TLRPC.Message (messageOwner) with the account it
 * belongs to, the dialog it is in, and the display state that the lists set on it; and the checks
 * on media documents.
 */
package org.telegram.messenger;

import androidx.collection.LongSparseArray;

import org.telegram.tgnet.TLRPC;

public class MessageObject {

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
        return document != null && ("image/gif".equals(document.mime_type)
                || "video/mp4".equals(document.mime_type) && hasAttribute(document, TLRPC.TL_documentAttributeAnimated.class));
    }

    private static boolean hasAttribute(TLRPC.Document document, Class<?> type) {
        for (TLRPC.DocumentAttribute attribute : document.attributes) {
            if (type.isInstance(attribute)) {
                return true;
            }
        }
        return false;
    }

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
        messageText = message.message;
        if (message.media != null && !android.text.TextUtils.isEmpty(message.message)) {
            caption = message.message;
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

    public void checkLayout(boolean force) {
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
}
