/*
 * Static helpers that turn Telegram peer objects into numeric dialog ids, classify ids by bit
 * pattern, read emoji status fields, pick usernames and build names, subtitles and avatars for
 * display. User dialog ids are positive and chat and channel ids are negated. Encrypted and folder
 * ids are marked by high bits with the sign bit clear, and every builder and classifier here keeps
 * that scheme. Expired emoji statuses are treated as absent by the id getters. Several helpers
 * first look an object up through the MessagesController of a given or the selected account, then
 * branch on whether a user or a chat came back.
 */
package org.telegram.messenger;

import android.text.TextUtils;

import java.util.ArrayList;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_account;
import org.telegram.ui.Components.AvatarDrawable;

public abstract class PeerUtils {

    /**
     * Returns one minus the case-insensitive edit distance divided by the longer length, so
     * identical strings give 1.0. For example, "abc" against "abd" has distance 1 and gives (3 -
     * 1) / 3 ≈ 0.67. Two empty strings give 1.0.
     */
    public static double similarity(String s1, String s2) {
        String longer = s1, shorter = s2;
        if (s1.length() < s2.length()) { // longer should always have greater length
            longer = s2; shorter = s1;
        }
        int longerLength = longer.length();
        if (longerLength == 0) { return 1.0d; /* both strings are zero length */ }

        longer = longer.toLowerCase(); shorter = shorter.toLowerCase();
        // Levenshtein distance with a single row of costs
        int[] costs = new int[shorter.length() + 1];
        // After pass i, costs[j] holds the edit distance between the first i characters of longer
        // and the first j of shorter. Pass 0 fills costs with 0..n.
        for (int i = 0; i <= longer.length(); i++) {
            int lastValue = i;
            for (int j = 0; j <= shorter.length(); j++) {
                if (i == 0)
                    costs[j] = j;
                else {
                    if (j > 0) {
                        // When read, costs[j - 1] still holds the previous row's diagonal cell,
                        // costs[j] the cell above, and lastValue the cell to the left. The new
                        // value for column j - 1 is written only after the read.
                        int newValue = costs[j - 1];
                        if (longer.charAt(i - 1) != shorter.charAt(j - 1))
                            newValue = Math.min(Math.min(newValue, lastValue), costs[j]) + 1;
                        costs[j - 1] = lastValue;
                        lastValue = newValue;
                    }
                }
            }
            // The last column is never written inside the inner loop, so it is stored here once
            // the row is done.
            if (i > 0)
                costs[shorter.length()] = lastValue;
        }
        // The final cell is the full distance and never exceeds longerLength, so the result lies
        // between 0 and 1.
        return (longerLength - costs[shorter.length()]) / (double) longerLength;
    }

    /**
     * Compares through the getters. Two expired statuses both report ids of 0 but still differ if
     * their until times differ. An expired status and null also differ, because null gives until
     * 0.
     */
    public static boolean isSameEmojiStatus(TLRPC.EmojiStatus a, TLRPC.EmojiStatus b) {
        long docId1 = PeerUtils.getEmojiDocumentId(a);
        long docId2 = PeerUtils.getEmojiDocumentId(b);
        long collectibleId1 = PeerUtils.getCollectibleId(a);
        long collectibleId2 = PeerUtils.getCollectibleId(b);
        int until1 = PeerUtils.getEmojiStatusUntil(a);
        int until2 = PeerUtils.getEmojiStatusUntil(b);
        return docId1 == docId2 && collectibleId1 == collectibleId2 && until1 == until2;
    }

    /**
     * Keeps only the low 32 bits of chatId and sets bit 62, so chatId 5 becomes
     * 0x4000000000000005. A negative chatId never reaches the sign bit: -1 gives
     * 0x40000000FFFFFFFF, and getLowInt turns that back into -1.
     */
    public static long makeEncryptedDialogId(long chatId) {
        return (chatId & 0xffffffffL) | 0x4000000000000000L;
    }

    /**
     * ORs bit 61 onto the folder id, so folder 1 becomes 0x2000000000000001. A negative folderId
     * sign-extends to a negative long, which isFolderDialogId does not accept.
     */
    public static long makeFolderDialogId(int folderId) {
        return 0x2000000000000000L | folderId;
    }

    /**
     * Returns the first non-null entry whose username equals the given one exactly, case included.
     * A null list or no match gives null. A null username matches an entry whose username is also
     * null.
     */
    public static TLRPC.TL_username findUsernameInList(String username, ArrayList<TLRPC.TL_username> usernames) {
        if (usernames == null) {
            return null;
        }
        for (int i = 0, size = usernames.size(); i < size; i++) {
            TLRPC.TL_username u = usernames.get(i);
            if (u != null && TextUtils.equals(u.username, username)) {
                return u;
            }
        }
        return null;
    }

    /**
     * Only users and chats carry the icon id; anything else, null included, gives 0.
     */
    public static long getBotVerificationIcon(TLObject tlObject) {
        if (tlObject instanceof TLRPC.User) {
            return ((TLRPC.User) tlObject).bot_verification_icon;
        } else if (tlObject instanceof TLRPC.Chat) {
            return ((TLRPC.Chat) tlObject).bot_verification_icon;
        }
        return 0;
    }

    /**
     * Users map to their id and chats to the negated id, following the dialog-id sign scheme;
     * other objects give 0.
     */
    public static long getDialogIdOfObject(TLObject object) {
        if (object instanceof TLRPC.User) {
            return ((TLRPC.User) object).id;
        } else if (object instanceof TLRPC.Chat) {
            return -((TLRPC.Chat) object).id;
        }
        return 0;
    }

    /**
     * Bit 1 of flags marks that until is set. A collectible whose until is at or before now, in
     * epoch seconds, counts as gone and gives 0. One without the bit never expires.
     */
    public static long getCollectibleId(TLRPC.EmojiStatus emojiStatus) {
        if (emojiStatus instanceof TLRPC.TL_emojiStatusCollectible) {
            TLRPC.TL_emojiStatusCollectible emojiStatusCollectible = (TLRPC.TL_emojiStatusCollectible) emojiStatus;
            if ((emojiStatusCollectible.flags & 1) != 0) {
                if (emojiStatusCollectible.until <= ((int) (System.currentTimeMillis() / 1000))) {
                    return 0;
                }
            }
            return emojiStatusCollectible.collectible_id;
        }
        return 0;
    }

    /**
     * Handles both plain and collectible statuses, each reporting its document id under the same
     * expiry rule as getCollectibleId; other types and null give 0.
     */
    public static long getEmojiDocumentId(TLRPC.EmojiStatus emojiStatus) {
        if (emojiStatus instanceof TLRPC.TL_emojiStatus) {
            TLRPC.TL_emojiStatus emojiStatusEmoji = (TLRPC.TL_emojiStatus) emojiStatus;
            if ((emojiStatusEmoji.flags & 1) != 0) {
                if (emojiStatusEmoji.until <= ((int) (System.currentTimeMillis() / 1000))) {
                    return 0;
                }
            }
            return emojiStatusEmoji.document_id;
        }
        if (emojiStatus instanceof TLRPC.TL_emojiStatusCollectible) {
            TLRPC.TL_emojiStatusCollectible emojiStatusCollectible = (TLRPC.TL_emojiStatusCollectible) emojiStatus;
            if ((emojiStatusCollectible.flags & 1) != 0) {
                if (emojiStatusCollectible.until <= ((int) (System.currentTimeMillis() / 1000))) {
                    return 0;
                }
            }
            return emojiStatusCollectible.document_id;
        }
        return 0;
    }

    /**
     * Unlike the id getters, this returns until even after that time has passed. A result of 0
     * means no expiry is set or the type is not handled.
     */
    public static int getEmojiStatusUntil(TLRPC.EmojiStatus emojiStatus) {
        if (emojiStatus instanceof TLRPC.TL_emojiStatus) {
            TLRPC.TL_emojiStatus emojiStatusEmoji = (TLRPC.TL_emojiStatus) emojiStatus;
            if ((emojiStatusEmoji.flags & 1) != 0) {
                return emojiStatusEmoji.until;
            }
        } else if (emojiStatus instanceof TLRPC.TL_emojiStatusCollectible) {
            TLRPC.TL_emojiStatusCollectible emojiStatusCollectible = (TLRPC.TL_emojiStatusCollectible) emojiStatus;
            if ((emojiStatusCollectible.flags & 1) != 0) {
                return emojiStatusCollectible.until;
            }
        }
        return 0;
    }

    /**
     * Truncates to the low 32 bits, as toInt's narrowing cast also does; for example,
     * 0x4000000000000005 becomes 5.
     */
    public static int getLowInt(long dialogId) {
        return (int) (dialogId & 0xffffffffL);
    }

    public static int toInt(long dialogId) {
        return (int) dialogId;
    }

    /**
     * Picks the draft date when a draft exists and is not older, so a tie goes to the draft.
     * dialog must be non-null.
     */
    public static long getSortDate(TLRPC.Dialog dialog, TLRPC.DraftMessage draftMessage) {
        return (draftMessage != null && draftMessage.date >= dialog.last_message_date) ? draftMessage.date : dialog.last_message_date;
    }

    /**
     * Only paid-message requirements carry an amount; every other requirement, or null, gives 0.
     */
    public static long getStarsAmountRequirement(TL_account.RequirementToContact r) {
        if (r instanceof TL_account.requirementToContactPaidMessages) {
            return ((TL_account.requirementToContactPaidMessages)r).stars_amount;
        }
        return 0;
    }

    /**
     * An id the account's MessagesController does not know yields a null object and so an empty
     * name.
     */
    public static String getDialogDisplayName(int currentAccount, long dialogId) {
        return getObjectDisplayName(MessagesController.getInstance(currentAccount).getUserOrChat(dialogId));
    }

    /**
     * User names are diacritic-stripped and lowercased for search, while chat titles come back
     * exactly as stored. Other objects give an empty string.
     */
    public static String getObjectDisplayName(TLObject object) {
        String name = "";
        if (object instanceof TLRPC.User) {
            name = AndroidUtilities.toLowerCaseSearch(AndroidUtilities.stripDiacritics(UserObject.getUserDisplayName((TLRPC.User) object)));
        } else if (object instanceof TLRPC.Chat) {
            name = ((TLRPC.Chat) object).title;
        }
        return name;
    }

    /**
     * Checks user, then chat, then channel. A peer with only channel_id set gives -channel_id, and
     * an all-zero peer gives 0.
     */
    public static long getInputPeerId(TLRPC.InputPeer inputPeer) {
        if (inputPeer == null) return 0;
        if (inputPeer.user_id != 0) return inputPeer.user_id;
        if (inputPeer.chat_id != 0) return -inputPeer.chat_id;
        return -inputPeer.channel_id;
    }

    /**
     * Same precedence as getInputPeerId, applied to a Peer; null gives 0.
     */
    public static long getPeerDialogId(TLRPC.Peer peer) {
        if (peer == null) return 0;
        if (peer.user_id != 0) return peer.user_id;
        if (peer.chat_id != 0) return -peer.chat_id;
        return -peer.channel_id;
    }

    /**
     * The primary username wins whenever it is non-empty. Otherwise the first list entry that is
     * active or editable and non-empty is returned, and null if there is none.
     */
    public static String getPublicUsername(String username, ArrayList<TLRPC.TL_username> usernames) {
        if (!TextUtils.isEmpty(username)) {
            return username;
        }
        if (usernames != null) {
            for (int i = 0; i < usernames.size(); ++i) {
                TLRPC.TL_username uname = usernames.get(i);
                if (uname != null && (uname.active || uname.editable) && !TextUtils.isEmpty(uname.username)) {
                    return uname.username;
                }
            }
        }
        if (!TextUtils.isEmpty(username)) {
            return username;
        }
        return null;
    }

    /**
     * A null query picks the public username. Any other query, an empty one included, ranks
     * candidates by similarity through findBestUsername.
     */
    public static String findUsername(String query, TLObject object) {
        if (object instanceof TLRPC.Chat) {
            TLRPC.Chat chat = (TLRPC.Chat) object;
            return query == null ? getPublicUsername(chat.username, chat.usernames) : findBestUsername(chat.username, chat.usernames, query);
        } else if (object instanceof TLRPC.User) {
            TLRPC.User user = (TLRPC.User) object;
            return query == null ? getPublicUsername(user.username, user.usernames) : findBestUsername(user.username, user.usernames, query);
        }
        return null;
    }

    public static String getUsername(TLObject object) {
        if (object instanceof TLRPC.Chat) {
            return getPublicUsername(((TLRPC.Chat) object).username, ((TLRPC.Chat) object).usernames);
        } else if (object instanceof TLRPC.User) {
            return getPublicUsername(((TLRPC.User) object).username, ((TLRPC.User) object).usernames);
        }
        return null;
    }

    public static String getSearchNameForDialog(int currentAccount, long dialogId) {
        return getSearchName(MessagesController.getInstance(currentAccount).getUserOrChat(dialogId));
    }

    /**
     * Reads UserConfig.selectedAccount at call time, so the result follows whichever account is
     * selected then.
     */
    public static String getSearchNameForCurrentDialog(long dialogId) {
        return getSearchName(MessagesController.getInstance(UserConfig.selectedAccount).getUserOrChat(dialogId));
    }

    /**
     * Unlike getObjectDisplayName, chat titles are also stripped and lowercased here, so users and
     * chats compare the same way in search.
     */
    public static String getSearchName(TLObject object) {
        String name = "";
        if (object instanceof TLRPC.User) {
            name = AndroidUtilities.toLowerCaseSearch(AndroidUtilities.stripDiacritics(UserObject.getUserSearchName((TLRPC.User) object)));
        } else if (object instanceof TLRPC.Chat) {
            name = AndroidUtilities.toLowerCaseSearch(AndroidUtilities.stripDiacritics(((TLRPC.Chat) object).title));
        }
        return name;
    }

    public static boolean hasCollectibleEmojiStatus() {
        // Uses the selected account's own user. The status counts as
        // active when it is a collectible with no expiry bit, or with an until later than now in
        // epoch seconds.
        TLRPC.User self = MessagesController.getInstance(UserConfig.selectedAccount).getUser(UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId());
        if (self == null) return false;
        if (!(self.emoji_status instanceof TLRPC.TL_emojiStatusCollectible)) return false;
        TLRPC.TL_emojiStatusCollectible statusCollectible = (TLRPC.TL_emojiStatusCollectible) self.emoji_status;
        boolean isActive = (statusCollectible.flags & 1) == 0 || statusCollectible.until > (int) (System.currentTimeMillis() / 1000);
        return isActive;
    }

    /**
     * Same activity test as hasCollectibleEmojiStatus, for any status; non-collectibles and null
     * give false.
     */
    public static boolean isCollectibleStatusActive(TLRPC.EmojiStatus emojiStatus) {
        if (emojiStatus instanceof TLRPC.TL_emojiStatusCollectible) {
            TLRPC.TL_emojiStatusCollectible status = (TLRPC.TL_emojiStatusCollectible) emojiStatus;
            return (status.flags & 1) == 0 || status.until > (int) (System.currentTimeMillis() / 1000);
        }
        return false;
    }

    /**
     * Every active, non-empty list entry is scored by similarity to the query. Later entries
     * replace the best only with a strictly higher score, so ties keep the earlier one. The
     * default username is then scored the same way and wins only if it scores higher or no entry
     * qualified. Example: list [abc, ab] with query "abc" keeps abc at 1.0; a default "abx" scores
     * 0.67 and loses.
     */
    public static String findBestUsername(String defaultUsername, ArrayList<TLRPC.TL_username> usernames, String query) {
        // qi: -1 = default username, 0 = entry q of the list, 1 = none found
        int q = 0, qi = 1; double qv = -1.0;
        if (usernames != null) {
            for (int i = 0; i < usernames.size(); ++i) {
                TLRPC.TL_username uname = usernames.get(i);
                if (uname != null && uname.active && !TextUtils.isEmpty(uname.username)) {
                    double v = similarity(uname.username, query);
                    if (v > qv) {
                        qv = v;
                        q = i;
                        qi = 0;
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(defaultUsername)) {
            double v = similarity(defaultUsername, query);
            if (v > qv) {
                qv = v;
                qi = -1;
            }
        }
        if (qi == -1)
            return defaultUsername;
        if (qi == 0)
            return usernames.get(q).username;
        return null;
    }

    /**
     * Uses the selected account. Users get a formatted status line. Chats with more than one
     * participant get a pluralised count; smaller or unset counts get a fixed label chosen by
     * whether the chat is a broadcast channel. An unknown id returns an empty string.
     */
    public static String getDialogSubtitle(long dialogId) {
        String subtitle = "";
        int selectedAccount = UserConfig.selectedAccount;
        Object object = MessagesController.getInstance(selectedAccount).getUserOrChat(dialogId);
        if (object instanceof TLRPC.User) {
            TLRPC.User user = (TLRPC.User) object;
            subtitle = LocaleController.formatUserStatus(selectedAccount, user, null, null);
        } else if (object instanceof TLRPC.Chat) {
            TLRPC.Chat chat = (TLRPC.Chat) object;
            if (chat.participants_count > 1) {
                if (ChatObject.isBroadcastChannel(chat)) {
                    subtitle = LocaleController.formatPluralString("Subscribers", chat.participants_count, ',');
                } else {
                    subtitle = LocaleController.formatPluralString("Members", chat.participants_count, ',');
                }
            } else {
                if (ChatObject.isBroadcastChannel(chat)) {
                    subtitle = LocaleController.getString(R.string.DiscussChannel, null);
                } else {
                    subtitle = LocaleController.getString(R.string.AccDescrGroup, null);
                }
            }

        }
        return subtitle;
    }

    /**
     * Sets id only while it is still 0, so an id already set is never overwritten. Plain dialogs
     * follow the peer sign scheme, folders get the folder-id marker, and community dialogs get the
     * negated community_id. A plain dialog without a peer keeps id 0.
     */
    public static void fillDialogId(TLRPC.Dialog dialog) {
        if (dialog == null || dialog.id != 0) return;
        if (dialog instanceof TLRPC.TL_dialog) {
            TLRPC.Peer peer = dialog.peer;
            if (peer != null) {
                if (peer.user_id != 0) {
                    dialog.id = peer.user_id;
                } else if (peer.chat_id != 0) {
                    dialog.id = -peer.chat_id;
                } else {
                    dialog.id = -peer.channel_id;
                }
            }
        } else if (dialog instanceof TLRPC.TL_dialogFolder) {
            dialog.id = makeFolderDialogId(((TLRPC.TL_dialogFolder) dialog).folder.id);
        } else if (dialog instanceof TLRPC.TL_dialogCommunity) {
            dialog.id = -dialog.community_id;
        }
    }

    /**
     * The dialog's pinned field marks a pinned dialog; null counts as not pinned.
     */
    public static boolean isPinnedDialog(TLRPC.Dialog dialog) {
        return dialog != null && dialog.pinned;
    }

    /**
     * A chat dialog whose chat, on the selected account, is a broadcast channel or a megagroup.
     */
    public static boolean isChannel(TLRPC.Dialog dialog) {
        return isChatDialogId(dialog.id) && ChatObject.isChannel(MessagesController.getInstance(UserConfig.selectedAccount).getChat(-dialog.id));
    }

    public static boolean isEncryptedDialogId(long dialogId) {
        // bit 62 set, sign bit clear
        return (dialogId & 0x4000000000000000L) != 0 && (dialogId & 0x8000000000000000L) == 0;
    }

    public static boolean isFolderDialogId(long dialogId) {
        // bit 61 set, sign bit clear
        return (dialogId & 0x2000000000000000L) != 0 && (dialogId & 0x8000000000000000L) == 0;
    }

    public static boolean isUserDialogId(long dialogId) {
        // Encrypted and folder ids are positive too, so they must be ruled out before the sign
        // test. Id 0 is neither a user id nor a chat id.
        return !isEncryptedDialogId(dialogId) && !isFolderDialogId(dialogId) && dialogId > 0;
    }

    public static boolean isChatDialogId(long dialogId) {
        return !isEncryptedDialogId(dialogId) && !isFolderDialogId(dialogId) && dialogId < 0;
    }

    /**
     * The image receiver and the drawable may each be null and are then skipped. The replies user
     * and the saved-messages user get a localized title and a fixed avatar type, with null passed
     * to the receiver instead of the object. Other users and chats pass the object itself. Any
     * other object returns an empty title and touches nothing.
     */
    public static String applyAvatarAndGetTitle(ImageReceiver imageReceiver, AvatarDrawable avatarDrawable, TLObject object) {
        String title = "";
        if (object instanceof TLRPC.User) {
            TLRPC.User user = (TLRPC.User) object;
            if (UserObject.isReplyUser(user)) {
                title = LocaleController.getString(R.string.RepliesTitle, null);
                if (avatarDrawable != null) {
                    avatarDrawable.setAvatarType(12);
                }
                if (imageReceiver != null) {
                    imageReceiver.setForUserOrChat(null, avatarDrawable);
                }
            } else if (UserObject.isSavedMessagesUser(user)) {
                title = LocaleController.getString(R.string.SavedMessages, null);
                if (avatarDrawable != null) {
                    avatarDrawable.setAvatarType(1);
                }
                if (imageReceiver != null) {
                    imageReceiver.setForUserOrChat(null, avatarDrawable);
                }
            } else {
                title = UserObject.getUserDisplayName(user);
                if (avatarDrawable != null) {
                    avatarDrawable.setInfo(user);
                }
                if (imageReceiver != null) {
                    imageReceiver.setForUserOrChat(object, avatarDrawable);
                }
            }
        } else if (object instanceof TLRPC.Chat) {
            TLRPC.Chat chat = (TLRPC.Chat) object;
            title = chat.title;
            if (avatarDrawable != null) {
                avatarDrawable.setInfo(chat);
            }
            if (imageReceiver != null) {
                imageReceiver.setForUserOrChat(object, avatarDrawable);
            }
        }
        return title;
    }

}
