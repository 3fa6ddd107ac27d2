/*
 * The messenger's data types: one nested class per object the app reads, stores or sends, with the
 * fields that the app uses. Abstract types (User, Message, Peer...) are the bases of their TL_ forms.
 * The objects that the message database keeps (Message with its action and peer, ChatFull,
 * MessageReplies, UserProfilePhoto) and the cached entity lists and themes read and write
 * themselves: a constructor number first, then their fields; TLdeserialize picks the class by that
 * number.
 */
package org.telegram.tgnet;

import java.util.ArrayList;

/**
 * Holds the data types as nested static classes. Where a type has stream code, reading is split in
 * two: the caller reads the int32 constructor and passes it to TLdeserialize, which picks the
 * class and calls readParams for the fields that follow, while serializeToStream writes the
 * constructor itself. A class without overrides keeps TLObject's empty methods, so writing it adds
 * nothing and getObjectSize gives 0.
 */
public class TLRPC {

    public static final int MESSAGE_FLAG_EDITED = 0x00008000;
    public static final int MESSAGE_FLAG_HAS_VIEWS = 0x00000400;

    /**
     * Shared fallback for every TLdeserialize and for TL_graph_messageEntities. With exception set
     * it throws, naming the constructor in hex and the expected type; otherwise it returns null,
     * so each caller must handle a null result, and the loops below stop at the first one.
     */
    private static <T> T unknown(int constructor, boolean exception, String type) {
        if (exception) {
            throw new RuntimeException(String.format("can't parse magic %x in %s", constructor, type));
        }
        return null;
    }

    /**
     * Writes a count and then each id, which takes 4 + 8n bytes; three ids take 28 bytes.
     */
    private static void writeLongs(AbstractSerializedData stream, ArrayList<Long> list) {
        stream.writeInt32(list.size());
        for (Long value : list) {
            stream.writeInt64(value);
        }
    }

    /**
     * Appends to the given list without clearing it; MessageAction.TLdeserialize calls it on a
     * newly made object, whose list is empty. A count of 0 or below adds nothing. On a short
     * buffer with exception false, each missing id reads as 0 and is still added.
     */
    private static void readLongs(AbstractSerializedData stream, ArrayList<Long> list, boolean exception) {
        int count = stream.readInt32(exception);
        for (int a = 0; a < count; a++) {
            list.add(stream.readInt64(exception));
        }
    }

    // Peers and users

    public static class Peer extends TLObject {
        /**
         * Matched by TLdeserialize and written first by serializeToStream. TL_peerUser and the
         * input peers declare no constant of their own, so the name resolves to this same value
         * for them.
         */
        public static final int constructor = 0x1e000001;

        /**
         * All three ids are read and written every time, zeros included, so a stored peer takes a
         * fixed 28 bytes: 4 for the constructor and 8 for each id.
         */
        public long user_id;
        public long chat_id;
        public long channel_id;

        public static Peer TLdeserialize(AbstractSerializedData stream, int constructor, boolean exception) {
            // Only this one constant is accepted, so the class of a peer is never read from the
            // stream; it is derived from user_id below.
            if (constructor != Peer.constructor) {
                return unknown(constructor, exception, "Peer");
            }
            Peer result = new Peer();
            // The ids must be read before the user check, which depends on user_id.
            result.readParams(stream, exception);
            if (result.user_id != 0) {
                // A nonzero user_id replaces the result with a TL_peerUser that keeps only
                // user_id. A stored peer with user_id 5 and chat_id 9 comes back as a TL_peerUser
                // with user_id 5 and chat_id 0. TL_peerUser inherits serializeToStream, so writing
                // it again stores Peer.constructor, user_id and two zeros, and that reads back as
                // TL_peerUser.
                TL_peerUser user = new TL_peerUser();
                user.user_id = result.user_id;
                return user;
            }
            // Peers whose user_id is 0 stay plain Peer objects, with chat_id and channel_id as
            // read.
            return result;
        }

        @Override
        public void readParams(AbstractSerializedData stream, boolean exception) {
            // Uses the same order as serializeToStream; reading in any other order would swap the
            // ids.
            user_id = stream.readInt64(exception);
            chat_id = stream.readInt64(exception);
            channel_id = stream.readInt64(exception);
        }

        @Override
        public void serializeToStream(AbstractSerializedData stream) {
            // Static fields are not chosen by runtime type, so every subclass of Peer writes this
            // same constant.
            stream.writeInt32(constructor);
            stream.writeInt64(user_id);
            stream.writeInt64(chat_id);
            stream.writeInt64(channel_id);
        }
    }

    /**
     * Adds no fields or stream code; TLdeserialize builds it for peers whose user_id is nonzero.
     */
    public static class TL_peerUser extends Peer {
    }

    /**
     * Inherits Peer's fields and stream code, so an input peer is written as Peer.constructor and
     * three ids, and reads back as a Peer or a TL_peerUser rather than as an input peer.
     */
    public static class InputPeer extends Peer {
    }

    public static class TL_inputPeerSelf extends InputPeer {
    }

    public static class InputUser extends TLObject {
        /**
         * Has no stream code; it is the element type of TL_users_getUsers.id and of the bot field
         * in the inline-results request.
         */
        public long user_id;
        public long access_hash;
    }

    public static class TL_inputUser extends InputUser {
    }

    public static class InputChannel extends TLObject {
        public long channel_id;
    }

    public static class FileLocation extends TLObject {
        /**
         * UserProfilePhoto stores only whether a location exists, not these two values, so after a
         * round trip they are 0.
         */
        public long volume_id;
        public int local_id;
    }

    public static class UserProfilePhoto extends TLObject {
        /**
         * Written by UserProfilePhoto.serializeToStream; TL_userProfilePhotoEmpty overrides that
         * method to write its own constant instead.
         */
        public static final int constructor = 0x1e000002;

        /**
         * Only presence is stored. A true flag creates an empty FileLocation, so photo_small and
         * photo_big come back non-null but with zero ids.
         */
        public FileLocation photo_small;
        public FileLocation photo_big;
        public boolean personal;

        public static UserProfilePhoto TLdeserialize(AbstractSerializedData stream, int constructor, boolean exception) {
            UserProfilePhoto result;
            // Two constants map to two classes. Both go through readParams, which the empty form
            // overrides to read nothing.
            if (constructor == UserProfilePhoto.constructor) {
                result = new UserProfilePhoto();
            } else if (constructor == TL_userProfilePhotoEmpty.constructor) {
                result = new TL_userProfilePhotoEmpty();
            } else {
                return unknown(constructor, exception, "UserProfilePhoto");
            }
            result.readParams(stream, exception);
            return result;
        }

        @Override
        public void readParams(AbstractSerializedData stream, boolean exception) {
            // Each flag is read before its object is made, in the order serializeToStream writes
            // them: small, big, then personal.
            if (stream.readBool(exception)) {
                photo_small = new FileLocation();
            }
            if (stream.readBool(exception)) {
                photo_big = new FileLocation();
            }
            personal = stream.readBool(exception);
        }

        @Override
        public void serializeToStream(AbstractSerializedData stream) {
            stream.writeInt32(constructor);
            // Four int32 words in all, so any non-empty photo writes 16 bytes whatever its flags.
            stream.writeBool(photo_small != null);
            stream.writeBool(photo_big != null);
            stream.writeBool(personal);
        }
    }

    public static class TL_userProfilePhotoEmpty extends UserProfilePhoto {
        /**
         * The empty form writes only this constant, 4 bytes. After reading it, both locations stay
         * null and personal stays false.
         */
        public static final int constructor = 0x1e000003;

        @Override
        public void readParams(AbstractSerializedData stream, boolean exception) {
        }

        @Override
        public void serializeToStream(AbstractSerializedData stream) {
            stream.writeInt32(constructor);
        }
    }

    public static class TL_username extends TLObject {
        /**
         * One entry of User.usernames or Chat.usernames; it has no stream code.
         */
        public String username;
        public boolean active;
        public boolean editable;
    }

    public static class EmojiStatus extends TLObject {
    }

    public static class TL_emojiStatus extends EmojiStatus {
        public int flags;
        public long document_id;
        public int until;
    }

    public static class TL_emojiStatusCollectible extends EmojiStatus {
        /**
         * Adds a collectible id and four colors to the fields of the plain form, with no stream
         * code.
         */
        public int flags;
        public long collectible_id;
        public long document_id;
        public int until;
        public int center_color;
        public int edge_color;
        public int pattern_color;
        public int text_color;
    }

    public static class User extends TLObject {
        /**
         * Has no stream code here, so getObjectSize gives 0. usernames starts as an empty list, so
         * it can be iterated without a null check; photo is a UserProfilePhoto, which can be
         * stored on its own.
         */
        public long id;
        public String first_name;
        public String last_name;
        public String username;
        public ArrayList<TL_username> usernames = new ArrayList<>();
        public String phone;
        public UserProfilePhoto photo;
        public boolean bot;
        public boolean contact;
        public boolean mutual_contact;
        public boolean premium;
        public boolean stories_unavailable;
        public long bot_verification_icon;
        public long linked_community_id;
        public EmojiStatus emoji_status;
    }

    public static class UserFull extends TLObject {
        /**
         * Holds only ttl_period and has no stream code.
         */
        public int ttl_period;
    }

    public static class TL_contact extends TLObject {
        /**
         * A contact link: a user id and whether it is mutual; no stream code.
         */
        public long user_id;
        public boolean mutual;
    }

    public static class PeerSettings extends TLObject {
        /**
         * Two independent flags with no stream code.
         */
        public boolean add_contact;
        public boolean block_contact;
    }

    public static class PeerNotifySettings extends TLObject {
    }

    public static class TL_peerNotifySettings extends PeerNotifySettings {
    }

    public static class TL_userWallet extends TLObject {
        /**
         * Has no stream code; the two byte arrays stay null until set.
         * TL_widgetQueryTypeSentTransaction holds one of these.
         */
        public String address;
        public long balance;
        public byte[] public_key;
        public byte[] state_init;
    }

    public static class TL_topPeer extends TLObject {
        /**
         * Holds one Peer; TL_contacts_topPeers below declares no fields.
         */
        public Peer peer;
    }

    public static class TL_contacts_topPeers extends TLObject {
    }

    // Chats

    public static class ChatPhoto extends TLObject {
        /**
         * Holds only a small location, a FileLocation like those in UserProfilePhoto.
         */
        public FileLocation photo_small;
    }

    public static class Chat extends TLObject {
        /**
         * Has no stream code here, and usernames starts empty. admin_rights is typed as plain
         * TLObject, so code reading it has to check its class. migrated_to is an InputChannel,
         * whose only field is channel_id.
         */
        public long id;
        public String title;
        public String username;
        public ArrayList<TL_username> usernames = new ArrayList<>();
        public ChatPhoto photo;
        public boolean creator;
        public boolean left;
        public boolean megagroup;
        public boolean stories_unavailable;
        public TLObject admin_rights;
        public InputChannel migrated_to;
        public int participants_count;
        public long bot_verification_icon;
        public long linked_community_id;
        public boolean broadcast;
        public boolean forum;
    }

    public static class ChatParticipant extends TLObject {
        /**
         * A participant with only a date; the participants field of ChatFull holds a list of
         * these.
         */
        public int date;
    }

    public static class ChatParticipants extends TLObject {
        public ArrayList<ChatParticipant> participants = new ArrayList<>();
    }

    public static class ChatFull extends TLObject {
        /**
         * Only id, migrated_from_chat_id and ttl_period are stored, 24 bytes with the constant.
         * participants, stickerset and emojiset are not stored, so they are null after a read.
         */
        public static final int constructor = 0x1e000004;

        public long id;
        public ChatParticipants participants;
        public StickerSet stickerset;
        public StickerSet emojiset;
        public long migrated_from_chat_id;
        public int ttl_period;

        public static ChatFull TLdeserialize(AbstractSerializedData stream, int constructor, boolean exception) {
            ChatFull result;
            // Two constants; TL_channelFull has no readParams of its own, so both forms read the
            // same 20 bytes after the constant.
            if (constructor == ChatFull.constructor) {
                result = new ChatFull();
            } else if (constructor == TL_channelFull.constructor) {
                result = new TL_channelFull();
            } else {
                return unknown(constructor, exception, "ChatFull");
            }
            result.readParams(stream, exception);
            return result;
        }

        @Override
        public void readParams(AbstractSerializedData stream, boolean exception) {
            // Uses the same order as serializeToStream: id, migrated_from_chat_id, then
            // ttl_period.
            id = stream.readInt64(exception);
            migrated_from_chat_id = stream.readInt64(exception);
            ttl_period = stream.readInt32(exception);
        }

        @Override
        public void serializeToStream(AbstractSerializedData stream) {
            // Static constants are not dispatched by runtime type, so the instanceof test picks
            // TL_channelFull's constant; without it a channel's full info would read back as a
            // plain ChatFull.
            stream.writeInt32(this instanceof TL_channelFull ? TL_channelFull.constructor : constructor);
            stream.writeInt64(id);
            stream.writeInt64(migrated_from_chat_id);
            stream.writeInt32(ttl_period);
        }
    }

    public static class TL_channelFull extends ChatFull {
        /**
         * Differs from ChatFull only by its class and this constant; it adds no fields.
         */
        public static final int constructor = 0x1e000005;
    }

    public static class TL_chatOnlines extends TLObject {
        /**
         * A single count with no stream code.
         */
        public int onlines;
    }

    public static class EncryptedChat extends TLObject {
        /**
         * Holds only the other user's id; EncryptedMessage below has no fields.
         */
        public long user_id;
    }

    public static class EncryptedMessage extends TLObject {
    }

    public static class TL_forumTopic extends TLObject {
        /**
         * Has no stream code. top_message is an id, while topMessage and topicStartMessage hold
         * Message objects; the bits of flags are not tested anywhere in this file.
         */
        public int id;
        public int flags;
        public boolean my;
        public String title;
        public boolean title_missing;
        public int icon_color;
        public int top_message;
        public Message topMessage;
        public Message topicStartMessage;
        public Peer from_id;
        public PeerNotifySettings notify_settings;
        public int totalMessagesCount;
    }

    public static class GroupCallParticipant extends TLObject {
        /**
         * A participant with its peer, source number and date, and no stream code.
         */
        public Peer peer;
        public int source;
        public int date;
    }

    public static class InputGroupCall extends TLObject {
        /**
         * Holds only the call id; GroupCall at the end of the file adds a participant count.
         */
        public long id;
    }

    // Dialogs

    public static class TL_folder extends TLObject {
        /**
         * The folder that TL_dialogFolder carries.
         */
        public int id;
    }

    public static class DraftMessage extends TLObject {
        /**
         * Holds only a date; TL_draftMessage adds nothing.
         */
        public int date;
    }

    public static class TL_draftMessage extends DraftMessage {
    }

    public static class Dialog extends TLObject {
        /**
         * Base of the three dialog forms below, none of which adds stream code. Only
         * TL_dialogFolder adds a field.
         */
        public int flags;
        public long id;
        public Peer peer;
        public boolean pinned;
        public boolean unread_mark;
        public int top_message;
        public int read_inbox_max_id;
        public int read_outbox_max_id;
        public int unread_count;
        public int last_message_date;
        public PeerNotifySettings notify_settings;
        public DraftMessage draft;
        public long community_id;
    }

    public static class TL_dialog extends Dialog {
    }

    public static class TL_dialogFolder extends Dialog {
        /**
         * The folder this dialog entry stands for.
         */
        public TL_folder folder;
    }

    public static class TL_dialogCommunity extends Dialog {
    }

    public static class messages_Dialogs extends TLObject {
        /**
         * All four lists start empty. UsersCallback adds users here without a null check, which
         * works because of these initializers.
         */
        public ArrayList<Dialog> dialogs = new ArrayList<>();
        public ArrayList<Message> messages = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_messages_dialogs extends messages_Dialogs {
    }

    public static class TL_messages_getPeerDialogs extends TLObject {
    }

    public static class TL_messages_peerDialogs extends TLObject {
        /**
         * Has the same four lists as messages_Dialogs but is not a subclass, so code typed for one
         * does not take the other.
         */
        public ArrayList<Dialog> dialogs = new ArrayList<>();
        public ArrayList<Message> messages = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    // Messages

    public static class MessageReplyHeader extends TLObject {
        /**
         * Has no stream code; it is the type of Message.reply_to, which Message does not store.
         */
        public boolean forum_topic;
        public int reply_to_msg_id;
        public int reply_to_top_id;
    }

    public static class Message extends TLObject {
        /**
         * Written by serializeToStream through constructorId. The two subclasses have their own
         * constants and reuse this layout.
         */
        public static final int constructor = 0x1e000006;

        /**
         * The stored fields are flags, id, date, message, peer_id, random_id, the four state
         * flags, action, the translation, aiResults and attachPath. The others here, such as
         * media, reply_markup, reply_to, views and edit_date, are not stored and come back at
         * their defaults after a read.
         */
        public int id;
        public int flags;
        public int date;
        public long dialog_id;
        public Peer peer_id;
        public String message;
        public MessageMedia media;
        public MessageAction action;
        public boolean out;
        public boolean unread;
        public boolean media_unread;
        public boolean from_scheduled;
        public boolean edit_hide;
        public boolean invert_media;
        public int edit_date;
        public int views;
        public long random_id;
        public int send_state;
        public int quick_reply_shortcut_id;
        public String quick_reply_shortcut;
        public ReplyMarkup reply_markup;
        public MessageReplyHeader reply_to;
        public Message replyMessage;
        public ArrayList<TLObject> restriction_reason = new ArrayList<>();
        /**
         * Starts as an empty string rather than null. It is written after every other field and
         * read only by readAttachPath.
         */
        public String attachPath = "";
        /**
         * Null by default. Null clears bit 0x40000000 on write, while an empty list keeps the bit
         * set and writes a count of 0.
         */
        public ArrayList<TL_textWithEntities> aiResults;
        public String translatedToLanguage;
        /**
         * serializeToStream sets or clears bit 0x20000000 of flags from whether this is null.
         */
        public TL_textWithEntities translatedText;

        public static Message TLdeserialize(AbstractSerializedData stream, int constructor, boolean exception) {
            Message result;
            // Three constants select three classes. The subclasses inherit readParams, so all
            // share one layout and differ only in the leading constant.
            if (constructor == Message.constructor) {
                result = new Message();
            } else if (constructor == TL_messageService.constructor) {
                result = new TL_messageService();
            } else if (constructor == TL_messageEmpty.constructor) {
                result = new TL_messageEmpty();
            } else {
                return unknown(constructor, exception, "Message");
            }
            result.readParams(stream, exception);
            return result;
        }

        /**
         * Static constants cannot be overridden, so each subclass returns its own here and
         * serializeToStream writes that. A TL_messageService therefore keeps its class through a
         * write and a read.
         */
        protected int constructorId() {
            return constructor;
        }

        @Override
        public void readParams(AbstractSerializedData stream, boolean exception) {
            // Uses the same order as serializeToStream: flags, id, date, message, peer, random_id,
            // state bits, action, then the two flag-gated blocks.
            flags = stream.readInt32(exception);
            id = stream.readInt32(exception);
            date = stream.readInt32(exception);
            message = stream.readString(exception);
            // The nested peer's constant is read here and passed on. With exception false an
            // unknown constant gives a null peer_id, and reading continues.
            peer_id = Peer.TLdeserialize(stream, stream.readInt32(exception), exception);
            random_id = stream.readInt64(exception);
            // One int32 packs four booleans: out and unread give 1 | 2 = 3, and a stored 12 means
            // media_unread and from_scheduled.
            int bits = stream.readInt32(exception);
            out = (bits & 1) != 0;
            unread = (bits & 2) != 0;
            media_unread = (bits & 4) != 0;
            from_scheduled = (bits & 8) != 0;
            // A bool before the action says whether one follows; false leaves action null.
            if (stream.readBool(exception)) {
                action = MessageAction.TLdeserialize(stream, stream.readInt32(exception), exception);
            }
            // Bit 0x20000000 of flags gates the language and the translated text, read in that
            // order.
            if ((flags & 0x20000000) != 0) {
                translatedToLanguage = stream.readString(exception);
                translatedText = new TL_textWithEntities();
                translatedText.readParams(stream, exception);
            }
            // Bit 0x40000000 gates a count followed by that many texts. A count of 0 or below
            // gives an empty list, not null.
            if ((flags & 0x40000000) != 0) {
                aiResults = new ArrayList<>();
                for (int a = stream.readInt32(exception); a > 0; a--) {
                    TL_textWithEntities result = new TL_textWithEntities();
                    result.readParams(stream, exception);
                    aiResults.add(result);
                }
            }
        }

        @Override
        public void serializeToStream(AbstractSerializedData stream) {
            stream.writeInt32(constructorId());
            // flags is rebuilt from the fields before writing, and the field itself is changed.
            // flags 0x20000000 with translatedText null becomes 0 here, so the gated blocks below
            // only run when their data is present.
            flags = translatedText != null ? (flags | 0x20000000) : (flags & ~0x20000000);
            flags = aiResults != null ? (flags | 0x40000000) : (flags & ~0x40000000);
            // flags comes right after the constant, where readParams expects it.
            stream.writeInt32(flags);
            stream.writeInt32(id);
            stream.writeInt32(date);
            stream.writeString(message);
            (peer_id != null ? peer_id : new Peer()).serializeToStream(stream);
            stream.writeInt64(random_id);
            // Mirrors the unpacking in readParams; out together with from_scheduled is written as
            // 9.
            stream.writeInt32((out ? 1 : 0) | (unread ? 2 : 0) | (media_unread ? 4 : 0) | (from_scheduled ? 8 : 0));
            // A presence bool comes before the action. The action writes its own constant, which
            // readParams reads and passes to MessageAction.TLdeserialize.
            stream.writeBool(action != null);
            if (action != null) {
                action.serializeToStream(stream);
            }
            // Tests the rebuilt flags, so translatedText is non-null here.
            if ((flags & 0x20000000) != 0) {
                stream.writeString(translatedToLanguage);
                translatedText.serializeToStream(stream);
            }
            if ((flags & 0x40000000) != 0) {
                // The count is taken from the list itself; readParams reads that many texts back.
                stream.writeInt32(aiResults.size());
                for (TL_textWithEntities result : aiResults) {
                    result.serializeToStream(stream);
                }
            }
            // readParams stops before this string and readAttachPath reads it. A caller that skips
            // readAttachPath leaves the stream positioned at the path.
            stream.writeString(attachPath);
        }

        /** Reads the local file path that the stored message carries after its fields. */
        public void readAttachPath(AbstractSerializedData stream, long currentUserId) {
            // Reads only when bytes remain after readParams, so a blob that ends there keeps the
            // empty default. With exception false, a stored length that runs past the end reads as
            // null.
            if (stream.remaining() > 0) {
                attachPath = stream.readString(false);
            }
        }

        /**
         * These fields and ttl below are not part of the stored layout.
         */
        public Peer from_id;
        public String voiceTranscription;
        public boolean voiceTranscriptionOpen;
        /* Seconds the message lives; 0 for a message that stays. */
        public int ttl;
    }

    public static class TL_messageService extends Message {
        /**
         * Only constructorId differs from Message; the fields and their order are the same.
         */
        public static final int constructor = 0x1e000007;

        @Override
        protected int constructorId() {
            return constructor;
        }
    }

    public static class TL_messageEmpty extends Message {
        /**
         * Like the service form, it changes only the leading constant, so an empty message still
         * stores every field.
         */
        public static final int constructor = 0x1e000008;

        @Override
        protected int constructorId() {
            return constructor;
        }
    }

    public static class MessageAction extends TLObject {
        /**
         * Base of the six action forms. The stored layout is user_id, a list of ids and title,
         * after the subclass's constant; only TL_messageActionGramTransfer appends more.
         */
        public long user_id;
        public ArrayList<Long> users = new ArrayList<>();
        public String title;

        public static MessageAction TLdeserialize(AbstractSerializedData stream, int constructor, boolean exception) {
            MessageAction result;
            switch (constructor) {
                // The case labels compile because each constructor is a static final int with a
                // constant value.
                case TL_messageActionChatAddUser.constructor:
                    result = new TL_messageActionChatAddUser();
                    break;
                case TL_messageActionChatDeleteUser.constructor:
                    result = new TL_messageActionChatDeleteUser();
                    break;
                case TL_messageActionChannelCreate.constructor:
                    result = new TL_messageActionChannelCreate();
                    break;
                case TL_messageActionChatMigrateTo.constructor:
                    result = new TL_messageActionChatMigrateTo();
                    break;
                case TL_messageActionTopicCreate.constructor:
                    result = new TL_messageActionTopicCreate();
                    break;
                case TL_messageActionGramTransfer.constructor:
                    result = new TL_messageActionGramTransfer();
                    break;
                default:
                    return unknown(constructor, exception, "MessageAction");
            }
            result.readParams(stream, exception);
            return result;
        }

        protected int constructorId() {
            // The base returns 0, and each subclass returns its own constant so serializeToStream
            // writes the right one.
            return 0;
        }

        @Override
        public void readParams(AbstractSerializedData stream, boolean exception) {
            // As a size example, user_id, two ids and the title "ab" take 8 + (4 + 16) + (4 + 2) =
            // 34 bytes, or 38 with the constant.
            user_id = stream.readInt64(exception);
            readLongs(stream, users, exception);
            title = stream.readString(exception);
        }

        @Override
        public void serializeToStream(AbstractSerializedData stream) {
            stream.writeInt32(constructorId());
            stream.writeInt64(user_id);
            writeLongs(stream, users);
            stream.writeString(title);
        }
    }

    public static class TL_messageActionChatAddUser extends MessageAction {
        /**
         * This form and the four after it add only their constant and read and write the base
         * layout unchanged.
         */
        public static final int constructor = 0x1e000009;

        @Override
        protected int constructorId() {
            return constructor;
        }
    }

    public static class TL_messageActionChatDeleteUser extends MessageAction {
        public static final int constructor = 0x1e00000a;

        @Override
        protected int constructorId() {
            return constructor;
        }
    }

    public static class TL_messageActionChannelCreate extends MessageAction {
        public static final int constructor = 0x1e00000b;

        @Override
        protected int constructorId() {
            return constructor;
        }
    }

    public static class TL_messageActionChatMigrateTo extends MessageAction {
        public static final int constructor = 0x1e00000c;

        @Override
        protected int constructorId() {
            return constructor;
        }
    }

    public static class TL_messageActionTopicCreate extends MessageAction {
        public static final int constructor = 0x1e00000d;

        @Override
        protected int constructorId() {
            return constructor;
        }
    }

    public static class TL_messageActionGramTransfer extends MessageAction {
        /**
         * The only action form with extra stored fields, which are written after the base ones.
         */
        public static final int constructor = 0x1e00000e;

        public String transaction_id;
        public long amount;
        public String comment;
        public byte[] comment_encrypted;
        /**
         * Not stored, so it is false after a read.
         */
        public boolean comment_encrypted_preparing;
        public String peer_address;

        @Override
        protected int constructorId() {
            return constructor;
        }

        @Override
        public void readParams(AbstractSerializedData stream, boolean exception) {
            // The base fields come first, as on write; swapping the two calls would misread both
            // parts.
            super.readParams(stream, exception);
            transaction_id = stream.readString(exception);
            amount = stream.readInt64(exception);
            comment = stream.readString(exception);
            // A null array is stored as length -1 and reads back as null.
            comment_encrypted = stream.readByteArray(exception);
            peer_address = stream.readString(exception);
        }

        @Override
        public void serializeToStream(AbstractSerializedData stream) {
            super.serializeToStream(stream);
            stream.writeString(transaction_id);
            stream.writeInt64(amount);
            stream.writeString(comment);
            stream.writeByteArray(comment_encrypted);
            stream.writeString(peer_address);
        }
    }

    public static class MessageEntity extends TLObject {
        /**
         * Base of the twelve entity forms in TLdeserialize. Every form stores offset, length, url,
         * language and collapsed after its constant, whether or not it uses them, and three forms
         * append one more field.
         */
        public int offset;
        public int length;
        public String url;
        public String language;
        public boolean collapsed;

        public static MessageEntity TLdeserialize(AbstractSerializedData stream, int constructor, boolean exception) {
            MessageEntity result;
            switch (constructor) {
                case TL_messageEntityBold.constructor:
                    result = new TL_messageEntityBold();
                    break;
                case TL_messageEntityItalic.constructor:
                    result = new TL_messageEntityItalic();
                    break;
                case TL_messageEntityUnderline.constructor:
                    result = new TL_messageEntityUnderline();
                    break;
                case TL_messageEntityStrike.constructor:
                    result = new TL_messageEntityStrike();
                    break;
                case TL_messageEntitySpoiler.constructor:
                    result = new TL_messageEntitySpoiler();
                    break;
                case TL_messageEntityCode.constructor:
                    result = new TL_messageEntityCode();
                    break;
                case TL_messageEntityPre.constructor:
                    result = new TL_messageEntityPre();
                    break;
                case TL_messageEntityBlockquote.constructor:
                    result = new TL_messageEntityBlockquote();
                    break;
                case TL_messageEntityTextUrl.constructor:
                    result = new TL_messageEntityTextUrl();
                    break;
                case TL_messageEntityMentionName.constructor:
                    result = new TL_messageEntityMentionName();
                    break;
                case TL_messageEntityCustomEmoji.constructor:
                    result = new TL_messageEntityCustomEmoji();
                    break;
                case TL_messageEntityFormattedDate.constructor:
                    result = new TL_messageEntityFormattedDate();
                    break;
                default:
                    return unknown(constructor, exception, "MessageEntity");
            }
            result.readParams(stream, exception);
            return result;
        }

        protected int constructorId() {
            return 0;
        }

        @Override
        public void readParams(AbstractSerializedData stream, boolean exception) {
            // A null url or language is stored as length -1 and reads back as null.
            offset = stream.readInt32(exception);
            length = stream.readInt32(exception);
            url = stream.readString(exception);
            language = stream.readString(exception);
            collapsed = stream.readBool(exception);
        }

        @Override
        public void serializeToStream(AbstractSerializedData stream) {
            // With null url and language, a plain entity takes 4 + 4 + 4 + 4 + 4 + 4 = 24 bytes.
            stream.writeInt32(constructorId());
            stream.writeInt32(offset);
            stream.writeInt32(length);
            stream.writeString(url);
            stream.writeString(language);
            stream.writeBool(collapsed);
        }
    }

    public static class TL_messageEntityBold extends MessageEntity {
        /**
         * This form and those through TL_messageEntityTextUrl add only their constant to the base
         * layout.
         */
        public static final int constructor = 0x1e000010;

        @Override
        protected int constructorId() {
            return constructor;
        }
    }

    public static class TL_messageEntityItalic extends MessageEntity {
        public static final int constructor = 0x1e000011;

        @Override
        protected int constructorId() {
            return constructor;
        }
    }

    public static class TL_messageEntityUnderline extends MessageEntity {
        public static final int constructor = 0x1e000012;

        @Override
        protected int constructorId() {
            return constructor;
        }
    }

    public static class TL_messageEntityStrike extends MessageEntity {
        public static final int constructor = 0x1e000013;

        @Override
        protected int constructorId() {
            return constructor;
        }
    }

    public static class TL_messageEntitySpoiler extends MessageEntity {
        public static final int constructor = 0x1e000014;

        @Override
        protected int constructorId() {
            return constructor;
        }
    }

    public static class TL_messageEntityCode extends MessageEntity {
        public static final int constructor = 0x1e000015;

        @Override
        protected int constructorId() {
            return constructor;
        }
    }

    public static class TL_messageEntityPre extends MessageEntity {
        public static final int constructor = 0x1e000016;

        @Override
        protected int constructorId() {
            return constructor;
        }
    }

    public static class TL_messageEntityBlockquote extends MessageEntity {
        public static final int constructor = 0x1e000017;

        @Override
        protected int constructorId() {
            return constructor;
        }
    }

    public static class TL_messageEntityTextUrl extends MessageEntity {
        public static final int constructor = 0x1e000018;

        @Override
        protected int constructorId() {
            return constructor;
        }
    }

    public static class TL_messageEntityMentionName extends MessageEntity {
        public static final int constructor = 0x1e000019;

        /**
         * Appended after the base fields, 8 bytes more than the plain forms.
         */
        public long user_id;

        @Override
        protected int constructorId() {
            return constructor;
        }

        @Override
        public void readParams(AbstractSerializedData stream, boolean exception) {
            super.readParams(stream, exception);
            user_id = stream.readInt64(exception);
        }

        @Override
        public void serializeToStream(AbstractSerializedData stream) {
            super.serializeToStream(stream);
            stream.writeInt64(user_id);
        }
    }

    public static class TL_messageEntityCustomEmoji extends MessageEntity {
        public static final int constructor = 0x1e00001a;

        /**
         * Only document_id is stored; document is not written and is null after a read.
         */
        public long document_id;
        public Document document;

        @Override
        protected int constructorId() {
            return constructor;
        }

        @Override
        public void readParams(AbstractSerializedData stream, boolean exception) {
            super.readParams(stream, exception);
            document_id = stream.readInt64(exception);
        }

        @Override
        public void serializeToStream(AbstractSerializedData stream) {
            super.serializeToStream(stream);
            stream.writeInt64(document_id);
        }
    }

    public static class TL_messageEntityFormattedDate extends MessageEntity {
        public static final int constructor = 0x1e00001b;

        /**
         * Appended after the base fields as an int32.
         */
        public int date;

        @Override
        protected int constructorId() {
            return constructor;
        }

        @Override
        public void readParams(AbstractSerializedData stream, boolean exception) {
            super.readParams(stream, exception);
            date = stream.readInt32(exception);
        }

        @Override
        public void serializeToStream(AbstractSerializedData stream) {
            super.serializeToStream(stream);
            stream.writeInt32(date);
        }
    }

    public static class TL_inputMessageEntityMentionName extends MessageEntity {
        /**
         * An InputUser rather than a long. The class has no constant of its own and is not among
         * the forms TLdeserialize accepts.
         */
        public InputUser user_id;
    }

    /** An entity list kept in settings (the auto-answer text). */
    public static class TL_graph_messageEntities extends TLObject {
        /**
         * Unlike the other stored types, readParams reads this constant itself, so the stream is
         * handed over positioned at the constant; serializeToStream writes it, so the two sides
         * match.
         */
        public static final int constructor = 0x1e00001c;

        public ArrayList<MessageEntity> entities = new ArrayList<>();

        @Override
        public void readParams(AbstractSerializedData stream, boolean exception) {
            int magic = stream.readInt32(exception);
            if (magic != constructor) {
                // With exception false, a wrong constant leaves the list empty and the rest of the
                // stream unread.
                unknown(magic, exception, "TL_graph_messageEntities");
                return;
            }
            int count = stream.readInt32(exception);
            for (int a = 0; a < count; a++) {
                MessageEntity entity = MessageEntity.TLdeserialize(stream, stream.readInt32(exception), exception);
                // A null entity stops the read; the entities read before it are kept.
                if (entity == null) {
                    return;
                }
                entities.add(entity);
            }
        }

        @Override
        public void serializeToStream(AbstractSerializedData stream) {
            stream.writeInt32(constructor);
            stream.writeInt32(entities.size());
            for (MessageEntity entity : entities) {
                entity.serializeToStream(stream);
            }
        }
    }

    public static class TL_textWithEntities extends TLObject {
        /**
         * Has no constant and is stored inline: text, then a count, then the entities, each with
         * its own constant. Message stores it both for translatedText and for each AI result.
         */
        public String text;
        public ArrayList<MessageEntity> entities = new ArrayList<>();

        @Override
        public void readParams(AbstractSerializedData stream, boolean exception) {
            text = stream.readString(exception);
            int count = stream.readInt32(exception);
            for (int a = 0; a < count; a++) {
                MessageEntity entity = MessageEntity.TLdeserialize(stream, stream.readInt32(exception), exception);
                // Stops at the first unreadable entity and keeps those before it.
                if (entity == null) {
                    return;
                }
                entities.add(entity);
            }
        }

        @Override
        public void serializeToStream(AbstractSerializedData stream) {
            stream.writeString(text);
            stream.writeInt32(entities.size());
            for (MessageEntity entity : entities) {
                entity.serializeToStream(stream);
            }
        }
    }

    public static class MessageReplies extends TLObject {
        /**
         * Matched by TLdeserialize and written first; the layout is flags, replies, max_id and,
         * when bit 2 is set, the repliers.
         */
        public static final int constructor = 0x1e00001d;

        public int flags;
        public int replies;
        public int max_id;
        public ArrayList<Peer> recent_repliers = new ArrayList<>();

        public static MessageReplies TLdeserialize(AbstractSerializedData stream, int constructor, boolean exception) {
            if (constructor != MessageReplies.constructor) {
                return unknown(constructor, exception, "MessageReplies");
            }
            MessageReplies result = new MessageReplies();
            result.readParams(stream, exception);
            return result;
        }

        @Override
        public void readParams(AbstractSerializedData stream, boolean exception) {
            flags = stream.readInt32(exception);
            replies = stream.readInt32(exception);
            max_id = stream.readInt32(exception);
            // Bit 2 gates the repliers. Unlike Message, serializeToStream does not rebuild flags,
            // so the bit must be set for recent_repliers to be stored. flags 2 with one peer gives
            // 16 + 4 + 28 = 48 bytes.
            if ((flags & 2) != 0) {
                int count = stream.readInt32(exception);
                for (int a = 0; a < count; a++) {
                    Peer peer = Peer.TLdeserialize(stream, stream.readInt32(exception), exception);
                    // Stops at the first unreadable peer and keeps those before it.
                    if (peer == null) {
                        return;
                    }
                    recent_repliers.add(peer);
                }
            }
        }

        @Override
        public void serializeToStream(AbstractSerializedData stream) {
            stream.writeInt32(constructor);
            stream.writeInt32(flags);
            stream.writeInt32(replies);
            stream.writeInt32(max_id);
            // Uses the same test as readParams; with bit 2 clear the list is dropped on write even
            // if it has entries.
            if ((flags & 2) != 0) {
                stream.writeInt32(recent_repliers.size());
                for (Peer peer : recent_repliers) {
                    peer.serializeToStream(stream);
                }
            }
        }
    }

    public static class MessagePeerReaction extends TLObject {
        /**
         * Holds the reacting peer only. ReactionCount and SendMessageAction below declare no
         * fields.
         */
        public Peer peer_id;
    }

    public static class ReactionCount extends TLObject {
    }

    public static class SendMessageAction extends TLObject {
    }

    public static class ReplyMarkup extends TLObject {
    }

    public static class TL_replyInlineMarkup extends ReplyMarkup {
        /**
         * The inline keyboard's rows, typed from the keyboard classes; TL_replyKeyboardHide adds
         * nothing.
         */
        public ArrayList<org.telegram.tgnet.tl.TL_keyboard.KeyboardInlineButtonRow> rows = new ArrayList<>();
    }

    public static class TL_replyKeyboardHide extends ReplyMarkup {
    }

    public static class SuggestedPost extends TLObject {
        /**
         * A price as a stars amount and a schedule date, with flags not tested in this file.
         */
        public int flags;
        public org.telegram.tgnet.tl.TL_stars.StarsAmount price;
        public int schedule_date;
    }

    public static class TodoItem extends TLObject {
    }

    // Media

    public static class GeoPoint extends TLObject {
        public double lat;
        /**
         * Named _long because long is a Java keyword. TL_geoPoint adds nothing.
         */
        public double _long;
        public long access_hash;
    }

    public static class TL_geoPoint extends GeoPoint {
    }

    public static class InputGeoPoint extends TLObject {
        /**
         * The input form carries only the two coordinates, without the access hash of GeoPoint.
         */
        public double lat;
        public double _long;
    }

    public static class TL_inputGeoPoint extends InputGeoPoint {
    }

    public static class PhotoSize extends TLObject {
        /**
         * Shared by the three forms below; bytes and location stay null unless set.
         */
        public int w;
        public int h;
        public int size;
        public String type;
        public FileLocation location;
        public byte[] bytes;
    }

    public static class TL_photoSize extends PhotoSize {
    }

    public static class TL_photoStrippedSize extends PhotoSize {
    }

    public static class TL_photoPathSize extends PhotoSize {
        /**
         * The only size form with an extra field, an android.graphics.Path.
         */
        public android.graphics.Path svgPath;
    }

    public static class Photo extends TLObject {
        /**
         * sizes starts empty; TL_photo adds nothing.
         */
        public ArrayList<PhotoSize> sizes = new ArrayList<>();
        public long id;
    }

    public static class TL_photo extends Photo {
    }

    public static class DocumentAttribute extends TLObject {
        /**
         * Every attribute form shares these three fields; the image-size, video, filename and
         * animated forms add none.
         */
        public int w;
        public int h;
        public String file_name;
    }

    public static class TL_documentAttributeImageSize extends DocumentAttribute {
    }

    public static class TL_documentAttributeVideo extends DocumentAttribute {
    }

    public static class Document extends TLObject {
        /**
         * Its three lists start empty, so attributes, thumbs and video_thumbs can be iterated
         * without null checks.
         */
        public long id;
        public String mime_type;
        public long size;
        public ArrayList<DocumentAttribute> attributes = new ArrayList<>();
        public ArrayList<PhotoSize> thumbs = new ArrayList<>();
        public int dc_id;
        public ArrayList<VideoSize> video_thumbs = new ArrayList<>();
    }

    public static class TL_document extends Document {
    }

    public static class WebDocument extends TLObject {
        /**
         * Two forms, TL_webDocument and TL_webDocumentNoProxy, with the same fields and no stream
         * code.
         */
        public String url;
        public long access_hash;
        public int size;
        public String mime_type;
        public ArrayList<DocumentAttribute> attributes = new ArrayList<>();
    }

    public static class TL_webDocument extends WebDocument {
    }

    public static class TL_webDocumentNoProxy extends WebDocument {
    }

    public static class InputWebFileLocation extends TLObject {
    }

    public static class TL_inputWebFileLocation extends InputWebFileLocation {
        /**
         * One input form keeps a url and an access hash; the geo-point form below keeps a point
         * with size, zoom and scale.
         */
        public String url;
        public long access_hash;
    }

    public static class TL_inputWebFileGeoPointLocation extends InputWebFileLocation {
        public InputGeoPoint geo_point;
        public long access_hash;
        public int w;
        public int h;
        public int zoom;
        public int scale;
    }

    public static class InputFile extends TLObject {
    }

    public static class InputMedia extends TLObject {
    }

    public static class TL_inputMediaUploadedDocument extends InputMedia {
    }

    public static class PollAnswer extends TLObject {
        /**
         * Held as text with entities, the same type that Poll.question uses.
         */
        public TL_textWithEntities text;
    }

    public static class Poll extends TLObject {
        /**
         * answers starts empty; there is no stream code.
         */
        public TL_textWithEntities question;
        public boolean closed;
        public boolean quiz;
        public boolean public_voters;
        public ArrayList<PollAnswer> answers = new ArrayList<>();
    }

    public static class TL_pollAnswerVoters extends TLObject {
        /**
         * Per-answer voter count and whether the answer is correct; PollResults.results holds a
         * list of these.
         */
        public int voters;
        public boolean correct;
    }

    public static class PollResults extends TLObject {
        public int total_voters;
        public ArrayList<TL_pollAnswerVoters> results = new ArrayList<>();
    }

    public static class MessageMedia extends TLObject {
        /**
         * The base field geo is inherited by every media form, so TL_messageMediaDocument and the
         * poll form have it as well.
         */
        public GeoPoint geo;
    }

    public static class TL_messageMediaGeo extends MessageMedia {
    }

    public static class TL_messageMediaPoll extends MessageMedia {
        /**
         * Combines the poll with its results; neither is stored here.
         */
        public Poll poll;
        public PollResults results;
    }

    public static class MessageExtendedMedia extends TLObject {
    }

    public static class WebPage extends TLObject {
    }

    public static class TL_game extends TLObject {
    }

    // Stickers

    public static class StickerSet extends TLObject {
        /**
         * An id and a count; ChatFull's stickerset and emojiset are of this type but are not
         * stored.
         */
        public long id;
        public int count;
    }

    public static class InputStickerSet extends TLObject {
    }

    public static class StickerSetCovered extends TLObject {
        /**
         * Wraps one StickerSet; messages_StickerSet below pairs a set with its documents.
         */
        public StickerSet set;
    }

    public static class messages_StickerSet extends TLObject {
        public StickerSet set;
        public ArrayList<Document> documents = new ArrayList<>();
    }

    public static class TL_messages_stickerSet extends messages_StickerSet {
    }

    public static class TL_stickers_renameStickerSet extends TLObject {
        /**
         * A rename request carrying the set and its new title, with no stream code.
         */
        public InputStickerSet stickerset;
        public String title;
    }

    // Bots

    public static class BotInlineMessage extends TLObject {
        /**
         * Text, entities and markup of an inline result's message; entities starts empty.
         */
        public String message;
        public ArrayList<MessageEntity> entities = new ArrayList<>();
        public ReplyMarkup reply_markup;
    }

    public static class TL_botInlineMessageText extends BotInlineMessage {
    }

    public static class BotInlineResult extends TLObject {
        /**
         * A result can carry a web document, a document or a photo, plus a separate thumb.
         */
        public String id;
        public String type;
        public long query_id;
        public BotInlineMessage send_message;
        public WebDocument content;
        public Document document;
        public Photo photo;
        public WebDocument thumb;
    }

    public static class messages_BotResults extends TLObject {
        /**
         * results starts empty; the inline-results request is defined further down.
         */
        public ArrayList<BotInlineResult> results = new ArrayList<>();
    }

    // Settings, themes and config

    public static class JSONValue extends TLObject {
    }

    public static class TL_jsonNumber extends JSONValue {
        /**
         * The numeric form of a JSON value; TL_jsonObject adds nothing.
         */
        public double value;
    }

    public static class TL_jsonObject extends JSONValue {
    }

    public static class TL_help_appConfig extends TLObject {
        /**
         * Holds the config as a JSONValue, so readers check its form.
         */
        public JSONValue config;
    }

    public static class TL_help_termsOfServiceUpdate extends TLObject {
        public TLObject terms_of_service;
    }

    /**
     * Base of two color-set forms: one with a single list of colors, and one with palette,
     * background and story lists.
     */
    public static class help_PeerColorSet extends TLObject {
    }

    public static class TL_help_peerColorSet extends help_PeerColorSet {
        public ArrayList<Integer> colors = new ArrayList<>();
    }

    public static class TL_help_peerColorProfileSet extends help_PeerColorSet {
        public ArrayList<Integer> palette_colors = new ArrayList<>();
        public ArrayList<Integer> bg_colors = new ArrayList<>();
        public ArrayList<Integer> story_colors = new ArrayList<>();
    }

    public static class TL_help_peerColorOption extends TLObject {
        /**
         * A color id with light and dark sets and two minimum levels; flags is not tested here.
         */
        public int flags;
        public boolean hidden;
        public int color_id;
        public help_PeerColorSet colors;
        public help_PeerColorSet dark_colors;
        public int channel_min_level;
        public int group_min_level;
    }

    /** A cloud theme; the list is cached in settings. */
    public static class TL_theme extends TLObject {
        /**
         * Its readParams does not read this constant and it has no TLdeserialize, so the caller
         * reads and checks the constant first. An emoticon of 4 UTF-8 bytes takes 12 bytes with
         * the constant.
         */
        public static final int constructor = 0x1e00001e;

        public String emoticon;

        @Override
        public void readParams(AbstractSerializedData stream, boolean exception) {
            // A null emoticon was written as -1 and reads back as null.
            emoticon = stream.readString(exception);
        }

        @Override
        public void serializeToStream(AbstractSerializedData stream) {
            stream.writeInt32(constructor);
            stream.writeString(emoticon);
        }
    }

    public static class TL_langPackDifference extends TLObject {
    }

    public static class TL_error extends TLObject {
        /**
         * Code and text of an error; the request callbacks take this type.
         */
        public int code;
        public String text;
    }

    public static class TL_boolTrue extends TLObject {
    }

    // Updates

    public static class Update extends TLObject {
    }

    public static class Updates extends TLObject {
        /**
         * Holds both a list and a single update, with users and chats; all the lists start empty.
         */
        public ArrayList<Update> updates = new ArrayList<>();
        public Update update;
        public ArrayList<User> users = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
    }

    public static class TL_updates_state extends TLObject {
        /**
         * Four counters with no stream code; updates_Difference holds two of these.
         */
        public int pts;
        public int qts;
        public int date;
        public int seq;
    }

    public static class updates_Difference extends TLObject {
        /**
         * Base of the full, empty and slice forms, none of which adds fields; all five lists start
         * empty.
         */
        public ArrayList<Message> new_messages = new ArrayList<>();
        public ArrayList<EncryptedMessage> new_encrypted_messages = new ArrayList<>();
        public ArrayList<Update> other_updates = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
        public TL_updates_state state;
        public TL_updates_state intermediate_state;
        public int date;
        public int seq;
    }

    public static class TL_updates_difference extends updates_Difference {
    }

    public static class TL_updates_differenceEmpty extends updates_Difference {
    }

    public static class TL_updates_differenceSlice extends updates_Difference {
    }

    public static class updates_ChannelDifference extends TLObject {
        /**
         * Has only the chats and users lists.
         */
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    // Results and requests

    public static class messages_Messages extends TLObject {
        public ArrayList<Message> messages = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
        /**
         * Unlike the lists above it, this one starts null, so readers check it before use.
         */
        public ArrayList<Document> animatedEmoji;
        public int count;
    }

    public static class TL_messages_messages extends messages_Messages {
    }

    public static class messages_SponsoredMessages extends TLObject {
        /**
         * This type and the participant and send-as result types below carry chats and users lists
         * that start empty.
         */
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_messages_forumTopics extends TLObject {
        /**
         * Topics, messages, chats and users, all starting empty.
         */
        public ArrayList<TL_forumTopic> topics = new ArrayList<>();
        public ArrayList<Message> messages = new ArrayList<>();
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_messages_affectedMessages extends TLObject {
        /**
         * Two counters and no stream code.
         */
        public int pts;
        public int pts_count;
    }

    public static class TL_messages_preparedInlineMessage extends TLObject {
    }

    public static class TL_channels_channelParticipant extends TLObject {
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_channels_channelParticipants extends TLObject {
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_channels_sendAsPeers extends TLObject {
        public ArrayList<Chat> chats = new ArrayList<>();
        public ArrayList<User> users = new ArrayList<>();
    }

    public static class TL_channels_sponsoredMessageReportResultChooseOption extends TLObject {
    }

    public static class SearchPostsFlood extends TLObject {
    }

    public static class TL_composedRichMessageWithAI extends TLObject {
        /**
         * The result is a rich message from the iv types.
         */
        public org.telegram.tgnet.tl.TL_iv.RichMessage result;
    }

    public static class TL_auth_firebasePnvIntent extends TLObject {
        /**
         * Two strings with no stream code.
         */
        public String nonce;
        public String digital_credential_payload;
    }

    public static class TL_widgetQueryTypeSentTransaction extends TLObject {
        /**
         * Pairs a wallet with a message hash.
         */
        public TL_userWallet wallet;
        public String msg_hash;
    }

    public static class TL_inputCheckPasswordSRP extends TLObject {
    }

    public static class InputInvoice extends TLObject {
    }

    public static class TL_inputInvoicePremiumGiftCode extends InputInvoice {
    }

    public static class TL_inputInvoiceStarGiftAuctionBid extends InputInvoice {
        /**
         * Two flags, the peer, the gift id, the bid amount and an optional message as text with
         * entities.
         */
        public boolean hide_name;
        public boolean update_bid;
        public InputPeer peer;
        public long gift_id;
        public long bid_amount;
        public TL_textWithEntities message;
    }

    public static class TL_payments_getPaymentForm extends TLObject {
        /**
         * Holds any invoice form, such as the gift-code or auction-bid forms above.
         */
        public InputInvoice invoice;
    }

    public static class TL_payments_paymentFormStarGift extends TLObject {
    }

    public static class TL_users_getUsers extends TLObject {
        /**
         * The list starts empty; each entry is an InputUser with an id and an access hash.
         */
        public ArrayList<InputUser> id = new ArrayList<>();
    }

    public static class TL_channels_createChannel extends TLObject {
    }

    public static class TL_channels_toggleUsername extends TLObject {
        /**
         * Holds a username and whether it should be active.
         */
        public String username;
        public boolean active;
    }

    public static class TL_messages_createChat extends TLObject {
    }

    public static class TL_messages_editChatAdmin extends TLObject {
    }

    public static class TL_messages_editMessage extends TLObject {
        /**
         * The rich message comes from the iv types; no other fields are declared.
         */
        public org.telegram.tgnet.tl.TL_iv.TL_inputRichMessage rich_message;
    }

    public static class TL_messages_forwardMessages extends TLObject {
    }

    public static class TL_messages_getInlineBotResults extends TLObject {
        /**
         * Bot, peer, query text and offset for paging, with no stream code.
         */
        public InputUser bot;
        public InputPeer peer;
        public String query;
        public String offset;
    }

    public static class TL_messages_requestUrlAuth extends TLObject {
    }

    public static class TL_messages_saveGif extends TLObject {
    }

    public static class TL_documentAttributeFilename extends DocumentAttribute {
    }

    public static class TL_documentAttributeAnimated extends DocumentAttribute {
    }

    /** Why a message or peer is restricted, on which platforms. */
    public static class TL_restrictionReason extends TLObject {
        /**
         * Three strings with no stream code.
         */
        public String platform;
        public String reason;
        public String text;
    }

    /* An animated (video) thumbnail of a document. */
    public static class VideoSize extends TLObject {
        /**
         * A type string, size and byte count; Document.video_thumbs holds these.
         */
        public String type;
        public int w;
        public int h;
        public int size;
    }

    public static class TL_inputStickerSetID extends InputStickerSet {
        /**
         * Identifies a sticker set by id and access hash, fields that the base InputStickerSet
         * lacks.
         */
        public long id;
        public long access_hash;
    }

    public static class TL_help_getAppConfig extends TLObject {
    }

    public static class TL_messageMediaDocument extends MessageMedia {
        /**
         * Adds a document and a ttl in seconds to the inherited geo field.
         */
        public Document document;
        public int ttl_seconds;
    }

    public static class TL_messages_getBotCallbackAnswer extends TLObject {
        /**
         * Peer, message id, a byte payload and an optional password check.
         */
        public InputPeer peer;
        public int msg_id;
        public byte[] data;
        public TL_inputCheckPasswordSRP password;
    }

    public static class GroupCall extends TLObject {
        /**
         * An id and a participant count; InputGroupCall carries only the id.
         */
        public long id;
        public int participants_count;
    }
}
