/*
 * Describes one entry of a drawer-style list and works out how it is shown: an icon resource and a
 * display title. Both are picked from the numeric type and, for types 3 and 2, also from the
 * string key. getIconRes and getTitle only read the fields and never change them, so a caller may
 * set title, key or dialogId first and then call both in any order. Items count as equal when
 * their itemId matches, so lookups such as List.indexOf find an item by id rather than by
 * identity.
 */
package org.telegram.messenger;

import android.text.TextUtils;

public final class DrawerItem {
    /**
     * Custom text. For type 3 and most type 2 items it overrides the key-based localized title,
     * and for types 0, 4 and 5 it is the only title.
     */
    public String title;
    /**
     * Read only by getIconRes for type 5, where -1 selects a different icon.
     */
    public long dialogId;
    public boolean selected;
    /**
     * Public and mutable; the constructor always starts it as null.
     */
    public DrawerItem parent;
    /**
     * The sole basis of equals.
     */
    public int itemId;
    /**
     * Matched against fixed strings with "literal".equals(key), so a null key never throws and
     * simply matches nothing.
     */
    public String key;
    /**
     * Fixed at construction; it picks the branch taken in both getIconRes and getTitle.
     */
    public final int type;
    /**
     * The array reference is stored as passed; final only stops reassignment, and the array
     * contents can still change.
     */
    public final byte[] data;

    /**
     * Stores every argument as given with no checks, so a null title, key or data is accepted.
     */
    public DrawerItem(int itemId, String title, long dialogId, int type, boolean selected, String key, byte[] data) {
        this.itemId = itemId;
        this.title = title;
        this.dialogId = dialogId;
        this.type = type;
        this.selected = selected;
        this.parent = null;
        this.key = key;
        this.data = data;
    }

    /**
     * Checks type first and then, for types 3 and 2, the key; the first match returns. Any type or
     * key with no rule ends at R.drawable.transparent, for example type 1, or a type 3 item with
     * key "unknown".
     */
    public final int getIconRes() {
        // A type 3 key with no match here does not return early; it falls through the else-if
        // chain to the transparent icon.
        if (type == 3) {
            if ("download_manager".equals(key)) return R.drawable.msg_download_manager;
            if ("file_manager".equals(key)) return R.drawable.msg_file_manager;
            if ("categories".equals(key)) return R.drawable.msg_categories;
            if ("time_line".equals(key)) return R.drawable.msg_timeline;
            if ("hashtags".equals(key)) return R.drawable.msg_hashtags;
            if ("favorite_messages".equals(key)) return R.drawable.msg_favorite_messages;
            if ("ai_bot".equals(key)) return R.drawable.msg_ai_tools;
            if ("games".equals(key)) return R.drawable.msg_game;
            if ("browser".equals(key)) return R.drawable.msg_browser;
            if ("qr_scanner".equals(key)) return R.drawable.msg_qrcode;
            if ("delete_account".equals(key)) return R.drawable.msg_delete_account;
            if ("contacts".equals(key)) return R.drawable.msg_contacts;
            if ("online_contacts".equals(key)) return R.drawable.msg_online;
            if ("contacts_changes".equals(key)) return R.drawable.msg_contacts_changes;
            if ("id_finder".equals(key)) return R.drawable.msg_id_finder;
            if ("contacts_special".equals(key)) return R.drawable.msg_special_contact;
            if ("contact_tracker".equals(key)) return R.drawable.msg_stats;
            if ("calls".equals(key)) return R.drawable.msg_calls;
            if ("new_group".equals(key)) return R.drawable.msg_groups;
            if ("new_secret".equals(key)) return R.drawable.msg_secret;
            if ("new_channel".equals(key)) return R.drawable.msg_channel;
        } else if (type == 0) {
            return R.drawable.msg_folders;
        } else if (type == 5) {
            // With type 5 and dialogId -1 the result is a mipmap resource, not a drawable; every
            // other dialogId gives msg_chat.
            if (dialogId == -1) {
                return R.mipmap.graph_logo;
            }
            return R.drawable.msg_chat;
        } else if (type == 6) {
            return R.drawable.msg_bot;
        } else if (type == 2) {
            // Only the "comment" key has its own icon; every other type 2 key shares
            // msg_extention.
            if ("comment".equals(key)) return R.drawable.menu_telegraph_comment;
            return R.drawable.msg_extention;
        } else if (type == 4) {
            return R.drawable.msg_link;
        }
        return R.drawable.transparent;
    }

    /**
     * Each branch decides whether title or the key-based string comes first, so the order of
     * checks matters. For type 3 a non-empty title always wins, while for type 2 the "comment" key
     * wins even over a title. Localized strings come from LocaleController.getString with a null
     * second argument.
     */
    public final String getTitle() {
        if (type == 3) {
            // TextUtils.isEmpty treats null and "" alike, so an empty title falls back to the key
            // lookup.
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
            if ("download_manager".equals(key))
                return LocaleController.getString(R.string.DownloadManager, null);
            if ("file_manager".equals(key))
                return LocaleController.getString(R.string.FileManager, null);
            if ("categories".equals(key))
                return LocaleController.getString(R.string.DialogCategories, null);
            if ("time_line".equals(key))
                return LocaleController.getString(R.string.TimeLine, null);
            if ("hashtags".equals(key))
                return LocaleController.getString(R.string.HashtagsPlus, null);
            if ("favorite_messages".equals(key))
                return LocaleController.getString(R.string.FavoriteMessages, null);
            if ("games".equals(key)) return LocaleController.getString(R.string.GameCenter, null);
            if ("ai_bot".equals(key)) return LocaleController.getString(R.string.AIChatBot, null);
            if ("browser".equals(key)) return LocaleController.getString(R.string.InappBrowser, null);
            if ("qr_scanner".equals(key))
                return LocaleController.getString(R.string.MediaScanQrCode, null);
            if ("delete_account".equals(key))
                return LocaleController.getString(R.string.DeleteAccount, null);
            if ("contacts".equals(key)) return LocaleController.getString(R.string.Contacts, null);
            if ("online_contacts".equals(key))
                return LocaleController.getString(R.string.OnlineContacts, null);
            if ("contacts_changes".equals(key))
                return LocaleController.getString(R.string.ContactChanges, null);
            if ("id_finder".equals(key)) return LocaleController.getString(R.string.IdFinder, null);
            if ("contacts_special".equals(key))
                return LocaleController.getString(R.string.SpecialContact, null);
            if ("contact_tracker".equals(key))
                return LocaleController.getString(R.string.ContactTracker, null);
            if ("calls".equals(key)) return LocaleController.getString(R.string.Calls, null);
            if ("new_group".equals(key)) return LocaleController.getString(R.string.NewGroup, null);
            if ("new_channel".equals(key))
                return LocaleController.getString(R.string.NewChannel, null);
            if ("new_secret".equals(key))
                return LocaleController.getString(R.string.NewSecretChat, null);
        } else if (type == 2) {
            // Checked before title, so a "comment" item always shows LeaveAComment whatever title
            // holds.
            if ("comment".equals(key))
                return LocaleController.getString(R.string.LeaveAComment, null);
            if (!TextUtils.isEmpty(title)) {
                return title;
            }
            if ("general".equals(key))
                return LocaleController.getString(R.string.GeneralSection, null);
            if ("dialogs".equals(key))
                return LocaleController.getString(R.string.DialogsSection, null);
            if ("chat".equals(key)) return LocaleController.getString(R.string.ChatSection, null);
            if ("forward".equals(key))
                return LocaleController.getString(R.string.ForwardSection, null);
            if ("hidden".equals(key)) return LocaleController.getString(R.string.HiddenSection, null);
            if ("hidden_accounts".equals(key))
                return LocaleController.getString(R.string.HiddenAccounts, null);
            if ("lock_chats".equals(key))
                return LocaleController.getString(R.string.LockChatsSection, null);
            if ("quick_menu".equals(key))
                return LocaleController.getString(R.string.QuickLinksSection, null);
            if ("drafts".equals(key)) return LocaleController.getString(R.string.DraftsSection, null);
            if ("notification".equals(key))
                return LocaleController.getString(R.string.NotificationSection, null);
            if ("toast_notification".equals(key))
                return LocaleController.getString(R.string.ToastNotificationSection, null);
            if ("contact_changes".equals(key))
                return LocaleController.getString(R.string.ContactChangesSection, null);
            if ("timeline".equals(key))
                return LocaleController.getString(R.string.TimeLineSection, null);
            if ("favorite_messages".equals(key))
                return LocaleController.getString(R.string.FavoriteMessagesSection, null);
            if ("special_contact".equals(key))
                return LocaleController.getString(R.string.SpecialContactSection, null);
            if ("storage".equals(key))
                return LocaleController.getString(R.string.StorageSection, null);
            if ("multi_account".equals(key))
                return LocaleController.getString(R.string.MultiAccountSection, null);
            if ("anti_advertise".equals(key))
                return LocaleController.getString(R.string.AdBlocker, null);
            if ("auto_answer".equals(key))
                return LocaleController.getString(R.string.AutoAnswerSection, null);
        } else if (type == 0 || type == 5 || type == 4) {
            // Returned unchanged, so a null title yields null here rather than "".
            return title;
        } else if (type == 6) {
            // Types 6 and 1 ignore title and key and always return one fixed localized string.
            return LocaleController.getString(R.string.QuickLinksBots, null);
        } else if (type == 1) {
            return LocaleController.getString(R.string.QuickLinksSeparator, null);
        }
        // Reached by unmatched types, and by type 3 or type 2 keys with no rule and an empty
        // title. For example, type 2 with key "other" and title "" gives "".
        return "";
    }

    @Override
    public final boolean equals(Object o) {
        // Two distinct objects with the same itemId are equal even if their title, type or key
        // differ.
        if (o instanceof DrawerItem) {
            return itemId == ((DrawerItem) o).itemId;
        }
        // For any other object, including null, this falls back to Object identity and so returns
        // false.
        return super.equals(o);
    }

    @Override
    public final int hashCode() {
        return itemId;
    }
}
