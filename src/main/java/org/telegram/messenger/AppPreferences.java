/*
 * Mirrors the app's settings between the private SharedPreferences file "telegraph" and public
 * static fields that the rest of the program reads directly. loadSettings copies one named group
 * of keys into its fields, or every group when all is true, and puts a fixed default in place of
 * each absent key. resetCategory deletes the same groups' keys, so the next load for that group
 * falls back to those defaults. The single-key save and remove helpers write and commit at once
 * but set no field, so a field changes only when loadSettings runs again for its group. Until the
 * first load, every field holds Java's zero, false or null.
 */
package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Declared abstract and made up only of static members, so it works as a shared holder of values
 * rather than an object to create; every field is public and mutable, and any class can overwrite
 * a value between loads.
 */
public abstract class AppPreferences {
    /**
     * Base directory name from the "storage" group. A load with no stored key gives "Telegram",
     * and resetting "storage" removes the key so the next load returns to that value.
     */
    public static String telegramDir;
    public static int screenLayout;
    public static int animationType;
    public static int iconNotification;
    public static boolean persianDate;
    public static boolean timeWithSeconds;
    /**
     * Held as an int read from "boost_download_speed" with default 0, while its upload counterpart
     * is a boolean, so callers compare it as a number and not as a flag.
     */
    public static int boostDownloadSpeed;
    public static boolean boostUploadSpeed;
    public static boolean scratchNumber;
    public static boolean tabletMode;
    public static boolean disableCallSettings;
    public static boolean showPasscodeBackground;
    public static boolean onlineIndicator;
    /**
     * Read from the key "user_avatar_open2" and defaulting to 3; the group counterpart below uses
     * "group_avatar_open2" with the same default. Keep the suffixed key string identical in load
     * and reset when changing it.
     */
    public static int userAvatarOpen;
    public static int groupAvatarOpen;

    /**
     * Font settings are plain strings. Their defaults are either an asset URI or the marker values
     * "CREATE" and "DEF", which this class stores and returns without interpreting, so any meaning
     * they carry is decided by the code that reads these fields.
     */
    public static String fontNormal;
    public static String fontBold;
    public static String fontItalic;
    public static String fontMono;
    public static String fontPainting;

    public static int mainPageIconsMoreTop;
    public static int mainPageIconsMoreDown;
    public static int mainPageTitle;
    public static int mainPageTitleDecoration;
    public static boolean mainPageShowStories;
    public static boolean mainPageShowDownloads;
    public static boolean tabsShow;
    public static boolean tabsShowInArchivedChats;
    public static boolean tabsHideLocal;
    /**
     * Loaded from "tabs_default2" with default -1, so a caller must allow negative values here and
     * cannot treat the field as a plain index.
     */
    public static int tabsDefault;
    public static int tabsDisplayStyle;
    public static int tabsTabStyle;
    public static int tabsTabWidth;
    public static int tabsMargin;
    public static boolean tabsInfiniteSwipe;
    public static boolean tabsReverseDirection;
    public static int tabsHeight;
    public static boolean tabsBadgeEnabled;
    public static int tabsBadgeType;
    public static boolean tabsBadgeCountDialogs;
    public static boolean tabsFillSelected;
    public static int categoriesSortType;
    /**
     * Defaults to -3 while categoriesLastOpen defaults to -2, so both hold negative values until a
     * caller stores something else under their keys.
     */
    public static int categoriesDefault;
    public static int categoriesLastOpen;
    public static int dialogOperationsMore;
    public static int chatPreviewType;
    public static boolean chatPreviewVibrate;
    public static boolean showClearedHistory;
    public static boolean swipeChangeTabs;
    public static boolean swipeArchiveChat;
    public static boolean showArchiveInTabs;
    public static boolean hideContactsFromChatList;
    public static boolean topicShowGroupAsMessages;
    public static boolean topicsShowBar;
    public static int tabsBadgeSize;
    public static int dialogsAvatarRadius;
    public static int dialogsAvatarSize;
    public static int dialogsAvatarMargin;
    /**
     * Loaded from "tabs_last_tab" with default 10000, and removed by a "main_page" reset, so a
     * reset also forgets the remembered tab.
     */
    public static int tabsLastTab;
    /**
     * Raw-typed list of the comma-separated pieces of "tabs_sort_unread2". It stays null until a
     * "main_page" or full load, and each such load builds a new list, so a reference taken earlier
     * keeps the old contents.
     */
    public static ArrayList tabsSortUnread;

    public static int showChatExtraIcon;
    public static boolean showShortMember;
    public static boolean chatAutoScrollingTitle;
    public static boolean chatBarsGroup;
    public static boolean chatBarsRecent;
    public static boolean chatBarsDefaultOpen;
    public static boolean chatBarsRecentCloud;
    public static boolean chatBarsCloseWhenScroll;
    public static int chatBarsCount;
    public static int chatBarsGroupCount;
    public static int chatBarsDialogTypes;
    public static int chatBarsDialogStatus;
    public static int chatBarsHeight;
    public static boolean shortMessagesIn;
    public static boolean shortMessagesOut;
    public static int shortMessagesLines;
    public static int shortMessagesButtonType;
    public static int shortMessagesDialogTypes;
    public static int favDownloadMask;
    /**
     * Backed by the key "download_next_photo", which does not follow this field's name. Search for
     * that key string when moving or renaming this setting, because the "chat" reset also removes
     * it by that name.
     */
    public static boolean chatBarsHiddenCheck;
    public static boolean inAppPlayer;
    public static boolean videoPipButton;
    public static boolean useFullWidthForMedia;
    public static boolean audioStopWithSensor;
    public static boolean dontDownloadNextMusic;
    public static boolean dontPlayNextMusic;
    public static boolean showReactionsInMenu;
    public static int bubbleStyle;
    public static int checkStyle;
    public static int chatBackEffect;
    public static boolean showSummaryButton;
    public static int showShareButton;
    public static int showSaveButton;
    public static boolean floatingDirectOperations;
    public static boolean showFloatingDate;
    public static int editedIndicatorType;
    public static boolean showUsernameInGroup;
    public static boolean replyWithSwipe;
    public static boolean replyWithSwipeVibrate;
    public static boolean closeChat;
    public static boolean copyName;
    public static boolean chatContactAvatar;
    public static boolean chatOwnAvatar;
    public static boolean chatOwnAvatarInGroup;
    public static boolean chatDontSendGreeting;
    public static boolean chatJumpNextChannel;
    public static boolean chatDisableThemeMod;
    public static boolean chatPinchToResizeText;
    public static boolean joinConfirmationAlert;
    public static boolean removeMuteBar;
    public static boolean hideKeyboardOnClick;
    public static int sendAlert;
    public static boolean sendLinkPreview;
    public static boolean textLinkMarkdown;
    public static boolean showPaintingIcon;
    public static boolean showBotIcon;
    public static boolean showAttachCamera;
    public static boolean showAnonymousPosting;
    public static boolean chatRoundVideoBackCamera;
    public static int chatRoundVideoQuality;
    public static boolean chatStopMusicWhenRecord;
    public static int chatVoiceRecordQuality;
    public static int photoQuality;
    /**
     * Read from its own key "photo_quality_old" with the same default of 87 as photoQuality, so
     * the two values start equal until one of them is saved separately.
     */
    public static int photoQualityOld;
    public static int imageDimension;
    public static int messageBeautifier;
    public static boolean showFavEmojis;
    public static boolean bigEmoji;
    public static boolean emojiHideAnimatedTab;
    public static int chatAvatarRadius;
    public static int chatAvatarSize;
    public static int chatAvatarMargin;
    public static int chatTextInputSize;
    public static int messageMultiOperationsMore;

    /**
     * Voice changer values for recordings. The group below with "Call" in its names is loaded from
     * parallel keys with the same defaults, so changing one group's defaults does not change the
     * other's.
     */
    public static int voiceChangerType;
    public static int voiceChangerTransposeSemitone;
    public static int voiceChangerSpeed;
    public static int voiceChangerEchoDelay;
    public static int voiceChangerEchoVolume;
    public static int voiceChangerNoiseVolume;
    public static int voiceChangerCallType;
    public static int voiceChangerCallTransposeSemitone;
    public static int voiceChangerCallEchoDelay;
    public static int voiceChangerCallEchoVolume;
    public static int voiceChangerCallNoiseVolume;

    public static boolean multiChoiceForward;
    public static boolean multiChoiceForwardConfirm;
    public static boolean paintingMultiForward;
    public static boolean mfTabsShow;
    public static boolean mfTabsHideLocal;
    public static int mfTabsDefault;
    public static int mfTabsTabStyle;
    public static int mfTabsTabWidth;
    public static int mfTabsMargin;
    public static boolean mfTabsSwipe;
    public static boolean mfTabsInfiniteSwipe;
    public static boolean mfTabsReverseDirection;
    public static boolean mfCategoryButton;
    public static boolean mfContactTab;
    public static int mfTabsLastTab;
    public static boolean defaultMfQuote;
    public static boolean defaultMfKeepCaption;
    public static boolean defaultMfAlbum;

    public static boolean hideSharedMediaSection;

    public static boolean separateMutualContacts;

    public static boolean keepOriginalFileName;

    public static boolean notificationsInvert;
    public static boolean notificationsInlineDirectReply;
    public static boolean notificationsDirectReply;
    public static boolean notificationsDirectRead;
    public static boolean notificationsPopupRead;

    public static int toastNotificationsTypes;
    public static boolean toastNotificationsNoGroupTyping;
    public static boolean toastNotificationsOnlyFav;
    public static boolean toastNotificationsOverrideWhenPlaying;
    public static boolean toastNotificationsBottom;
    /**
     * Colors are kept as raw ints. Their defaults are written as hex literals, which Java stores
     * as ints even when the top bit is set, so they come back from getInt unchanged.
     */
    public static int toastNotificationsTextColor;
    public static int toastNotificationsBackColor;
    public static int toastNotificationsTransparency;
    public static int toastNotificationsPosition;
    public static int toastNotificationsSize;
    public static int toastNotificationsPadding;

    public static boolean timelineAddToChats;
    public static int timelineDirection;
    public static int timelineDefaultType;

    public static boolean hashtagsAddToChats;
    public static int hashtagsDirection;
    public static int hashtagsSortType;

    public static boolean favoriteMessagesUnreadFirst;
    public static int favoriteMessagesSortType;
    public static int favoriteMessagesShowButton;

    public static boolean contactChangesUnreadFirst;
    public static int contactChangesDefaultShowType;
    public static int contactChangesChangeType;
    public static int contactChangesContactType;

    public static boolean contactTrackerEnable;

    public static boolean specialContactEnable;
    public static int specialContactLed;
    public static int specialContactVibrate;
    /**
     * Both sound strings default to null, not to an empty string, so every reader of these two
     * fields has to handle null.
     */
    public static String specialContactSound;
    public static String specialContactSoundPath;

    /**
     * Reports true when either switch is on. It reads the fields as of the last load of
     * "special_contact" and "contact_tracker", and returns false before any load because both
     * booleans start false.
     */
    public static boolean isSpecialOrTrackerEnabled() {
        return specialContactEnable || contactTrackerEnable;
    }

    public static boolean multiAccountShowNameInTitle;
    /**
     * Kept as a boolean although its key name says "sort_type". It is loaded with default true, so
     * the sort choice has only two states.
     */
    public static boolean multiAccountSortType;
    public static boolean multiAccountNumberingList;
    public static int multiAccountMaxActiveCount;
    public static int multiAccountStartActiveCount;

    /**
     * Lock settings for chats. Key type, salt, key, fingerprint flag and pattern size are read by
     * loadSettings, but the "lock_chats" reset removes only the four display flags, so a reset
     * keeps the configured lock in place.
     */
    public static int lockChatsKeyType;
    public static boolean lockChatsTextEnable;
    public static boolean lockChatsKeyUseFingerprint;
    /**
     * The salt is stored as a Base64 string, and loadSettings keeps the trimmed text here and the
     * decoded bytes in the next field. The two always come from the same load.
     */
    public static String lockChatsKeySalt;
    /**
     * Never null after a "lock_chats" or full load: a blank or absent salt gives a zero-length
     * array rather than null. It is still null before the first such load.
     */
    public static byte[] lockChatsKeySaltBytes;
    /**
     * Stored and returned exactly as saved, with default empty text. No check or transform of it
     * happens in this class.
     */
    public static String lockChatsKey;
    public static boolean lockChatsPatternVibrate;
    public static boolean lockChatsPatternHidden;
    public static boolean lockChatsPatternHideError;
    public static int lockChatsPatternSize;

    /**
     * Hidden mode settings follow the same key, salt and pattern layout as the lock settings
     * above, plus notification options. A "hidden" reset removes the display and notification keys
     * but leaves the key, salt, key type and fingerprint flag.
     */
    public static int hiddenAccessMode;
    public static boolean hiddenPasscodeMode;
    public static int hiddenKeyType;
    public static boolean hiddenKeyUseFingerprint;
    public static String hiddenKeySalt;
    public static byte[] hiddenKeySaltBytes;
    public static String hiddenKey;
    public static boolean hiddenPatternVibrate;
    public static boolean hiddenPatternHidden;
    public static boolean hiddenPatternHideError;
    public static int hiddenPatternSize;
    public static boolean hiddenShowInForward;
    public static boolean hiddenShowNotification;
    public static int hiddenLed;
    public static int hiddenVibrate;
    public static String hiddenSound;
    public static String hiddenSoundPath;
    public static boolean hiddenWithoutPassword;
    /**
     * Defaults to null rather than empty text when no name has been saved, so readers must handle
     * null.
     */
    public static String hiddenFakeName;

    /**
     * Same layout as the hidden group but under "hidden_accounts_" keys. Its reset likewise
     * removes only the pattern, password and notification flags and keeps the stored key and salt.
     */
    public static int hiddenAccountsKeyType;
    public static boolean hiddenAccountsKeyUseFingerprint;
    public static String hiddenAccountsKeySalt;
    public static byte[] hiddenAccountsKeySaltBytes;
    public static String hiddenAccountsKey;
    public static boolean hiddenAccountsPatternVibrate;
    public static boolean hiddenAccountsPatternHidden;
    public static boolean hiddenAccountsPatternHideError;
    public static int hiddenAccountsPatternSize;
    public static boolean hiddenAccountsWithoutPassword;
    public static boolean hiddenAccountsShowNotification;
    public static boolean hiddenAccountsHideOnBack;

    /**
     * Loaded with adBlockerEnable defaulting to true. Resetting "anti_advertise" also wipes the
     * separate "ad_blocker" preferences file, not just these three keys.
     */
    public static boolean adBlockerEnable;
    public static int adBlockerType;
    public static boolean adBlockerBlockNotify;

    public static int proxySortType;
    public static boolean proxyMagicSsl1;
    public static boolean proxyMagicSsl2;

    public static boolean privacyDisableSecret;
    public static int historyChatRemoveReplaceLinkType;
    public static int downloadManagerDefault;
    public static String favEmoji;
    public static boolean nightModeEnabled;
    /**
     * The tip fields are loaded only when all is true, because no category name selects them.
     * resetCategory never removes their keys, even with all set.
     */
    public static boolean tipVerifyLink;
    public static boolean tipHiddenMode;
    public static int tipHiddenModeUsers;
    public static boolean tipHiddenAccounts;
    public static boolean tipChatAvatar;
    public static boolean tipBookmarkMessage;
    /**
     * Kept as an int counter rather than a flag, with default 0, like tipHiddenModeUsers.
     */
    public static int tipJoinChannel;

    /**
     * Fixed list of key names. Arrays.asList gives a fixed-size list, so add and remove on it
     * throw UnsupportedOperationException; being declared raw, it returns Object from get.
     */
    public static final List preferenceKeys = Arrays.asList(new String[]{"play_store_update", "tip_verify_link", "tip_hidden_mode", "tip_hidden_mode_users", "tip_hidden_accounts", "tip_chat_avatar", "tip_bookmark_message", "tip_spf_multi", "tip_join_channel", "accounts", "accounts_last_id", "update_alert", "fav_emoji", "night_mode_enabled", "upgrade_prefs_name", "app_session_number", "app_session_date", "ctracker_loaded_count", "ctracker_rewarded", "build_version", "app_session_number", "app_session_date"});

    /**
     * Deletes one key from "telegraph" and commits at once, synchronously, ignoring the returned
     * success flag. The matching static field keeps its value until loadSettings runs for its
     * group.
     */
    public static void removeSetting(String key) {
        ApplicationContextHolder.applicationContext.getSharedPreferences("telegraph", Context.MODE_PRIVATE).edit().remove(key).commit();
    }

    /**
     * The argument order is value then key, the reverse of saveString and saveBoolean, so a call
     * must pass the int first. Like the other savers, it commits immediately and leaves the static
     * field unchanged.
     */
    public static void saveInt(int value, String key) {
        ApplicationContextHolder.applicationContext.getSharedPreferences("telegraph", Context.MODE_PRIVATE).edit().putInt(key, value).commit();
    }

    /**
     * Writes one string under key and commits synchronously. Each call opens its own editor, so
     * saving several values means several separate disk writes.
     */
    public static void saveString(String key, String value) {
        ApplicationContextHolder.applicationContext.getSharedPreferences("telegraph", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    /**
     * Writes one boolean under key and commits synchronously. The loaded field, for example
     * tabsShow for "tabs_show", changes only after a later loadSettings call for its group.
     */
    public static void saveBoolean(String key, boolean value) {
        ApplicationContextHolder.applicationContext.getSharedPreferences("telegraph", Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
    }

    /**
     * Removes the stored keys of the group named by preferenceName, or of every group when all is
     * true, so that a following loadSettings with the same arguments refills the fields with
     * defaults. Names are matched with equalsIgnoreCase, so "Chat" selects the chat group. A null
     * or unknown name with all false removes nothing, and the final commit then writes an
     * unchanged file.
     */
    public static void resetCategory(String preferenceName, boolean all) {
        // One editor gathers every removal from all branches, and nothing in "telegraph" changes
        // until the single commit at the end. The chat and anti-advertise branches commit their
        // other files earlier, on their own.
        SharedPreferences.Editor editor = ApplicationContextHolder.applicationContext.getSharedPreferences("telegraph", Context.MODE_PRIVATE).edit();

        // General group: fonts, layout, animation, date and time display, speed boost, passcode
        // background and avatar-open keys.
        if (all || "general".equalsIgnoreCase(preferenceName)) {
            PrefsUtils.removeKeys(editor, "appearance_font_normal", "appearance_font_bold", "appearance_font_italic", "appearance_font_mono");
            PrefsUtils.removeKeys(editor, "appearance_font_painting", "appearance_animation_type", "icon_notification", "appearance_screen_layout");
            PrefsUtils.removeKeys(editor, "persian_date", "time_with_seconds", "boost_download_speed", "boost_upload_speed");
            PrefsUtils.removeKeys(editor, "show_passcode_background", "scratch_number", "tablet_mode", "disable_call_settings");
            // The last three general keys are removed one at a time on the same editor as the
            // grouped calls above. Together they cover every key of this group that loadSettings
            // reads.
            editor.remove("online_indicator");
            editor.remove("user_avatar_open2");
            editor.remove("group_avatar_open2");
        }
        // Main page group: title and icon options, every main-tab setting, chat preview, swipe,
        // topic and dialog avatar keys.
        if (all || "main_page".equalsIgnoreCase(preferenceName)) {
            PrefsUtils.removeKeys(editor, "main_page_icons_more_top", "main_page_icons_more_down", "main_page_title", "main_page_title_decoration");
            PrefsUtils.removeKeys(editor, "main_page_show_downloads", "main_page_show_stories", "tabs_show", "tabs_show_in_archived_chats");
            PrefsUtils.removeKeys(editor, "tabs_hide_local", "tabs_default2", "tabs_display_style", "tabs_tab_style");
            PrefsUtils.removeKeys(editor, "tabs_tab_width3", "tabs_margin", "tabs_infinite_swipe", "tabs_reverse_direction");
            PrefsUtils.removeKeys(editor, "tabs_height", "tabs_badge_enabled", "tabs_badge_type", "tabs_badge_count_dialogs");
            PrefsUtils.removeKeys(editor, "tabs_fill_selected", "categories_sort_type", "categories_default", "dialog_operations_more");
            PrefsUtils.removeKeys(editor, "chat_preview_type2", "chat_preview_vibrate", "show_cleared_history", "swipe_change_tabs");
            PrefsUtils.removeKeys(editor, "swipe_archive_chat", "show_archive_in_tabs", "hide_contacts_from_chat_list", "topic_show_group_as_messages");
            PrefsUtils.removeKeys(editor, "topics_show_bar", "tabs_badge_size", "dialogs_avatar_radius", "dialogs_avatar_size");
            // Removing "tabs_last_tab", "tabs_sort_unread2" and "categories_last_open" here means
            // a main-page reset also drops the remembered tab, the unread sort list and the last
            // opened category. After the reload they become 10000, a list built from an empty
            // string, and -2.
            PrefsUtils.removeKeys(editor, "dialogs_avatar_margin", "tabs_last_tab", "tabs_sort_unread2", "categories_last_open");
        }
        // Chat group: chat bars, short messages, media and music playback, bubble and check
        // styles, send options, recording quality, photo quality and chat avatar keys.
        if (all || "chat".equalsIgnoreCase(preferenceName)) {
            PrefsUtils.removeKeys(editor, "show_chat_extra_icon", "show_short_member", "chat_auto_scrolling_title", "chat_bars_group");
            PrefsUtils.removeKeys(editor, "chat_bars_recent", "chat_bars_default_open", "chat_bars_recent_cloud", "chat_bars_close_when_scroll");
            PrefsUtils.removeKeys(editor, "chat_bars_count", "chat_bars_group_count", "chat_bars_dialog_types", "chat_bars_dialog_status");
            PrefsUtils.removeKeys(editor, "chat_bars_height", "short_messages_in", "short_messages_out", "short_messages_lines");
            // "download_next_photo" is the key that loadSettings reads into chatBarsHiddenCheck,
            // so it belongs to this group even though its name doesn't match the field.
            PrefsUtils.removeKeys(editor, "short_messages_button_type", "short_messages_dialog_types", "fav_download_mask", "download_next_photo");
            PrefsUtils.removeKeys(editor, "in_app_player", "video_pip_button", "use_full_width_for_media", "audio_stop_with_sensor");
            PrefsUtils.removeKeys(editor, "dont_download_next_music", "dont_play_next_music", "show_reactions_in_menu", "bubble_style");
            PrefsUtils.removeKeys(editor, "check_style", "chat_back_effect", "show_summary_button", "show_share_button");
            PrefsUtils.removeKeys(editor, "show_save_button", "floating_direct_operations", "show_floating_date", "edited_indicator_type");
            PrefsUtils.removeKeys(editor, "show_username_in_group", "reply_with_swipe", "reply_with_swipe_vibrate", "close_chat");
            PrefsUtils.removeKeys(editor, "copy_name", "chat_contact_avatar", "chat_own_avatar", "chat_own_avatar_in_group");
            PrefsUtils.removeKeys(editor, "chat_dont_send_greeting", "chat_jump_next_channel", "chat_disable_theme_mod", "chat_pinch_to_resize_text");
            PrefsUtils.removeKeys(editor, "join_confirmation_alert", "remove_mute_bar", "hide_keyboard_on_click", "send_alert");
            PrefsUtils.removeKeys(editor, "send_link_preview", "show_painting_icon", "show_bot_icon", "show_attach_camera");
            editor.remove("text_link_markdown");
            PrefsUtils.removeKeys(editor, "show_anonymous_posting", "chat_round_video_back_camera", "chat_round_video_quality", "chat_stop_music_when_record");
            PrefsUtils.removeKeys(editor, "chat_voice_record_quality", "photo_quality", "photo_quality_old", "image_dimension");
            PrefsUtils.removeKeys(editor, "message_beautifier2", "show_fav_emojis", "big_emoji", "emoji_hide_animated_tab");

            // These two emoji keys live in the separate "userconfing" file. They are removed and
            // committed here at once, independently of the main editor's commit later on.
            SharedPreferences preferences = ApplicationContextHolder.applicationContext.getSharedPreferences("userconfing", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor1 = preferences.edit();
            editor1.remove("useSystemEmoji");
            editor1.remove("allowBigEmoji");
            editor1.commit();

            // The matching ChatPreferences fields are set to false right away, unlike this class's
            // own fields, which keep their values until loadSettings runs.
            ChatPreferences.useSystemEmoji = false;
            ChatPreferences.allowBigEmoji = false;

            // Removed after the other file is handled. The order doesn't matter, because the main
            // editor is committed only once, at the end.
            PrefsUtils.removeKeys(editor, "chat_avatar_radius", "chat_avatar_size", "chat_avatar_margin", "chat_text_input_size");

            editor.remove("message_multi_operations_more");
        }
        // Voice changer group: the recording keys and their "call" counterparts, twelve keys in
        // all.
        if (all || "voice_changer".equalsIgnoreCase(preferenceName)) {
            PrefsUtils.removeKeys(editor, "voice_changer_type", "voice_changer_transpose_semitone", "voice_changer_speed", "voice_changer_echo_delay");
            PrefsUtils.removeKeys(editor, "voice_changer_echo_volume", "voice_changer_noise_volume", "voice_changer_call_type", "voice_changer_call_transpose_semitone");
            PrefsUtils.removeKeys(editor, "voice_changer_call_speed", "voice_changer_call_echo_delay", "voice_changer_call_echo_volume", "voice_changer_call_noise_volume");
        }

        // Forward group: multi-choice forward flags, the tab settings for the forward screen, and
        // the three default forward options.
        if (all || "forward".equalsIgnoreCase(preferenceName)) {
            PrefsUtils.removeKeys(editor, "multi_choice_forward", "multi_choice_forward_confirm", "painting_multi_forward", "mf_tabs_show");
            PrefsUtils.removeKeys(editor, "mf_tabs_hide_local", "mf_tabs_default2", "mf_tabs_tab_style", "mf_tabs_tab_width3");
            PrefsUtils.removeKeys(editor, "mf_tabs_margin2", "mf_tabs_swipe", "mf_tabs_infinite_swipe", "mf_tabs_reverse_direction");
            PrefsUtils.removeKeys(editor, "mf_category_button", "mf_contact_tab", "mf_tabs_last_tab", "default_mf_quote");
            editor.remove("default_mf_keep_caption");
            editor.remove("default_mf_album");
        }

        if (all || "profile".equalsIgnoreCase(preferenceName)) {
            editor.remove("hide_shared_media_section");
        }

        if (all || "contacts".equalsIgnoreCase(preferenceName)) {
            editor.remove("separate_mutual_contacts");
        }

        // Removing "telegram_dir" makes the next storage load set telegramDir back to "Telegram".
        if (all || "storage".equalsIgnoreCase(preferenceName)) {
            editor.remove("telegram_dir");
            editor.remove("keep_original_file_name");
        }

        // Notification group: the inversion, direct reply, direct read and popup read flags.
        if (all || "notifications".equalsIgnoreCase(preferenceName)) {
            PrefsUtils.removeKeys(editor, "notifications_invert", "notifications_inline_direct_reply", "notifications_direct_reply", "notifications_direct_read");
            editor.remove("notifications_popup_read");
        }
        // Toast notification group: the type, filter and layout keys, including the colors, which
        // reload to their hex-literal defaults.
        if (all || "toast_notifications".equalsIgnoreCase(preferenceName)) {
            PrefsUtils.removeKeys(editor, "toast_notifications_types2", "toast_notifications_no_group_typing", "toast_notifications_only_fav", "toast_notifications_override_when_playing");
            PrefsUtils.removeKeys(editor, "toast_notifications_bottom", "toast_notifications_text_color", "toast_notifications_back_color", "toast_notifications_transparency");
            editor.remove("toast_notifications_position");
            editor.remove("toast_notifications_size");
            editor.remove("toast_notifications_padding");
        }

        // The timeline reset also removes the three hashtag keys, just as the timeline branch of
        // loadSettings loads the hashtag fields.
        if (all || "timeline".equalsIgnoreCase(preferenceName)) {
            PrefsUtils.removeKeys(editor, "timeline_add_to_chats", "timeline_direction", "timeline_default_type", "hashtags_add_to_chats");
            editor.remove("hashtags_direction");
            editor.remove("hashtags_sort_type");
        }

        if (all || "favorite_messages".equalsIgnoreCase(preferenceName)) {
            editor.remove("favorite_messages_unread_first");
            editor.remove("favorite_messages_sort_type");
            editor.remove("favorite_messages_show_button");
        }

        if (all || "contact_changes".equalsIgnoreCase(preferenceName)) {
            PrefsUtils.removeKeys(editor, "contact_changes_unread_first", "contact_changes_default_show_type", "contact_changes_change_type", "contact_changes_contact_type");
        }

        // Removes the LED, vibrate and sound keys but not "special_contact_enable", so the on and
        // off switch survives this reset, and so does the result of isSpecialOrTrackerEnabled.
        if (all || "special_contact".equalsIgnoreCase(preferenceName)) {
            PrefsUtils.removeKeys(editor, "special_contact_led", "special_contact_vibrate", "special_contact_sound", "special_contact_sound_path");
        }

        // Multi-account group. After a reset, both counts reload as 10 and the sort flag reloads
        // as true.
        if (all || "multi_account".equalsIgnoreCase(preferenceName)) {
            PrefsUtils.removeKeys(editor, "multi_account_show_name_in_title", "multi_account_sort_type", "multi_account_numbering_list", "multi_account_max_active_count");
            editor.remove("multi_account_start_active_count");
        }

        // Only display flags are removed. The stored key, salt, key type, fingerprint flag and
        // pattern size stay, so a reset does not unlock anything.
        if (all || "lock_chats".equalsIgnoreCase(preferenceName)) {
            PrefsUtils.removeKeys(editor, "lock_chats_text_enable", "lock_chats_pattern_vibrate", "lock_chats_pattern_hidden", "lock_chats_pattern_hide_error");
        }

        // Removes the access mode, display, forward, notification, sound and fake-name keys. After
        // the reload, hiddenFakeName and the sound strings go back to null.
        if (all || "hidden".equalsIgnoreCase(preferenceName)) {
            PrefsUtils.removeKeys(editor, "hidden_access_mode2", "hidden_passcode_mode", "hidden_pattern_vibrate", "hidden_pattern_hidden");
            PrefsUtils.removeKeys(editor, "hidden_pattern_hide_error", "hidden_show_in_forward", "hidden_show_notification", "hidden_led");
            PrefsUtils.removeKeys(editor, "hidden_vibrate", "hidden_sound", "hidden_sound_path", "hidden_without_password");
            editor.remove("hidden_fake_name");
        }

        // Removes the pattern, password, notification and back-button flags, which then reload as
        // true for vibrate and false for the rest.
        if (all || "hidden_accounts".equalsIgnoreCase(preferenceName)) {
            PrefsUtils.removeKeys(editor, "hidden_accounts_pattern_vibrate", "hidden_accounts_pattern_hidden", "hidden_accounts_pattern_hide_error", "hidden_accounts_without_password");
            editor.remove("hidden_accounts_show_notification");
            editor.remove("hidden_accounts_hide_on_back");
        }

        // Besides the three keys in "telegraph", the whole "ad_blocker" file is cleared and
        // committed at once, so every entry in it is lost, not just the switches loaded by this
        // class.
        if (all || "anti_advertise".equalsIgnoreCase(preferenceName)) {
            editor.remove("ad_blocker_enable");
            editor.remove("ad_blocker_type");
            editor.remove("ad_blocker_block_notify");
            SharedPreferences preferences = ApplicationContextHolder.applicationContext.getSharedPreferences("ad_blocker", Context.MODE_PRIVATE);
            preferences.edit().clear().commit();
        }

        // Proxy group. After a reset, the sort type reloads as 0 and both SSL flags reload as
        // true.
        if (all || "proxy".equalsIgnoreCase(preferenceName)) {
            editor.remove("proxy_sort_type");
            editor.remove("proxy_magic_ssl_1");
            editor.remove("proxy_magic_ssl_2");
        }

        // These keys belong to no named group, so they are removed only on a full reset. The tip
        // keys read by loadSettings are left in place even then.
        if (all) {
            PrefsUtils.removeKeys(editor, "privacy_disable_secret", "history_chat_remove_replace_link_type", "download_manager_default", "fav_emoji");
            editor.remove("night_mode_enabled");
        }

        // A synchronous commit of every removal gathered above; its boolean result is ignored.
        // This class's static fields are not refreshed here, so a caller wanting defaults in
        // memory has to run loadSettings afterwards.
        editor.commit();
    }

    /**
     * Copies stored values into the static fields of the group named by preferenceName, or of
     * every group when all is true. The name is matched with equalsIgnoreCase, and
     * "contact_tracker" is a name that only this method knows. Each getter returns its default
     * when the key is absent, so after resetCategory("main_page", false), a call
     * loadSettings("main_page", false) sets tabsMargin to 24 and tabsHeight to 36. Groups that are
     * not selected keep their current field values.
     */
    public static void loadSettings(String preferenceName, boolean all) {
        // A single handle to "telegraph" serves every branch. Reads come from the in-memory copy
        // that SharedPreferences keeps, so loading every group does not read the file once per
        // key.
        SharedPreferences preferences = ApplicationContextHolder.applicationContext.getSharedPreferences("telegraph", Context.MODE_PRIVATE);
        if (all || "general".equalsIgnoreCase(preferenceName)) {
            // The normal and mono fonts share the same asset-URI default, bold and italic default
            // to "CREATE", and painting to "DEF". The strings are stored as read, with no check.
            fontNormal = preferences.getString("appearance_font_normal", "asset://fonts/custom/iran-sans-l.ttf");
            fontBold = preferences.getString("appearance_font_bold", "CREATE");
            fontItalic = preferences.getString("appearance_font_italic", "CREATE");
            fontMono = preferences.getString("appearance_font_mono", "asset://fonts/custom/iran-sans-l.ttf");
            fontPainting = preferences.getString("appearance_font_painting", "DEF");
            animationType = preferences.getInt("appearance_animation_type", 0);
            iconNotification = preferences.getInt("icon_notification", 0);
            screenLayout = preferences.getInt("appearance_screen_layout", 0);
            persianDate = preferences.getBoolean("persian_date", false);
            timeWithSeconds = preferences.getBoolean("time_with_seconds", false);
            boostDownloadSpeed = preferences.getInt("boost_download_speed", 0);
            boostUploadSpeed = preferences.getBoolean("boost_upload_speed", false);
            // Unlike most flags in this group, this one defaults to true, as do "tablet_mode" and
            // "online_indicator" below.
            showPasscodeBackground = preferences.getBoolean("show_passcode_background", true);
            scratchNumber = preferences.getBoolean("scratch_number", false);
            tabletMode = preferences.getBoolean("tablet_mode", true);
            disableCallSettings = preferences.getBoolean("disable_call_settings", false);
            onlineIndicator = preferences.getBoolean("online_indicator", true);
            // Both avatar-open settings default to 3 and are read from keys ending in "2", the
            // same strings the general reset removes.
            userAvatarOpen = preferences.getInt("user_avatar_open2", 3);
            groupAvatarOpen = preferences.getInt("group_avatar_open2", 3);
        }
        // Main page group. The defaults here include negative markers (-1, -3, -2) and the large
        // value 10000, so readers must not assume every int is a small non-negative index.
        if (all || "main_page".equalsIgnoreCase(preferenceName)) {
            mainPageIconsMoreTop = preferences.getInt("main_page_icons_more_top", 3);
            mainPageIconsMoreDown = preferences.getInt("main_page_icons_more_down", 20);
            mainPageTitle = preferences.getInt("main_page_title", 1);
            mainPageTitleDecoration = preferences.getInt("main_page_title_decoration", 0);
            mainPageShowDownloads = preferences.getBoolean("main_page_show_downloads", false);
            mainPageShowStories = preferences.getBoolean("main_page_show_stories", true);

            tabsShow = preferences.getBoolean("tabs_show", true);
            tabsShowInArchivedChats = preferences.getBoolean("tabs_show_in_archived_chats", true);
            tabsHideLocal = preferences.getBoolean("tabs_hide_local", false);
            // When nothing is stored, this is -1; the forward screen's "mf_tabs_default2" uses the
            // same default.
            tabsDefault = preferences.getInt("tabs_default2", -1);
            tabsDisplayStyle = preferences.getInt("tabs_display_style", 0);
            tabsTabStyle = preferences.getInt("tabs_tab_style", 0);
            tabsTabWidth = preferences.getInt("tabs_tab_width3", 1);
            // A margin of 24 and a height of 36 are the values seen after a reset or on first use.
            tabsMargin = preferences.getInt("tabs_margin", 24);
            tabsInfiniteSwipe = preferences.getBoolean("tabs_infinite_swipe", true);
            tabsReverseDirection = preferences.getBoolean("tabs_reverse_direction", false);
            tabsHeight = preferences.getInt("tabs_height", 36);
            tabsBadgeEnabled = preferences.getBoolean("tabs_badge_enabled", true);
            tabsBadgeType = preferences.getInt("tabs_badge_type", 0);
            tabsBadgeCountDialogs = preferences.getBoolean("tabs_badge_count_dialogs", false);
            tabsFillSelected = preferences.getBoolean("tabs_fill_selected", true);
            categoriesSortType = preferences.getInt("categories_sort_type", 0);
            // Defaults to -3; categoriesLastOpen, loaded at the end of this group, defaults to -2.
            categoriesDefault = preferences.getInt("categories_default", -3);

            dialogOperationsMore = preferences.getInt("dialog_operations_more", 4);

            // Read from "chat_preview_type2", with default 4, the same default as
            // dialogOperationsMore above.
            chatPreviewType = preferences.getInt("chat_preview_type2", 4);
            chatPreviewVibrate = preferences.getBoolean("chat_preview_vibrate", true);

            showClearedHistory = preferences.getBoolean("show_cleared_history", true);
            swipeChangeTabs = preferences.getBoolean("swipe_change_tabs", true);
            swipeArchiveChat = preferences.getBoolean("swipe_archive_chat", true);
            showArchiveInTabs = preferences.getBoolean("show_archive_in_tabs", true);
            hideContactsFromChatList = preferences.getBoolean("hide_contacts_from_chat_list", false);
            topicShowGroupAsMessages = preferences.getBoolean("topic_show_group_as_messages", false);
            topicsShowBar = preferences.getBoolean("topics_show_bar", true);
            tabsBadgeSize = preferences.getInt("tabs_badge_size", 13);

            // The dialog avatar radius, size and margin default to 28, 52 and 11; the chat avatar
            // values further down have their own keys and defaults.
            dialogsAvatarRadius = preferences.getInt("dialogs_avatar_radius", 28);
            dialogsAvatarSize = preferences.getInt("dialogs_avatar_size", 52);
            dialogsAvatarMargin = preferences.getInt("dialogs_avatar_margin", 11);

            // Defaults to 10000, matching mfTabsLastTab in the forward group.
            tabsLastTab = preferences.getInt("tabs_last_tab", 10000);
            // String.split drops trailing empty pieces, so "a,b," gives [a, b]. A missing key
            // still yields a one-element list holding an empty string rather than an empty list.
            // The list is wrapped in a new ArrayList so callers can add to it, which the
            // fixed-size result of Arrays.asList would not allow.
            tabsSortUnread = new ArrayList<>(Arrays.asList(preferences.getString("tabs_sort_unread2", "").split(",")));
            categoriesLastOpen = preferences.getInt("categories_last_open", -2);
        }
        // Chat group: chat bars, short messages, playback, message styling, sending, recording,
        // photo quality, emoji and chat avatar settings.
        if (all || "chat".equalsIgnoreCase(preferenceName)) {
            showChatExtraIcon = preferences.getInt("show_chat_extra_icon", 2);
            showShortMember = preferences.getBoolean("show_short_member", false);
            chatAutoScrollingTitle = preferences.getBoolean("chat_auto_scrolling_title", true);

            chatBarsGroup = preferences.getBoolean("chat_bars_group", true);
            chatBarsRecent = preferences.getBoolean("chat_bars_recent", true);
            chatBarsDefaultOpen = preferences.getBoolean("chat_bars_default_open", false);
            chatBarsRecentCloud = preferences.getBoolean("chat_bars_recent_cloud", true);
            chatBarsCloseWhenScroll = preferences.getBoolean("chat_bars_close_when_scroll", true);
            // Both chat bar counts default to 100. The two dialog fields below are plain ints with
            // defaults 31 and 7, passed on without any masking here.
            chatBarsCount = preferences.getInt("chat_bars_count", 100);
            chatBarsGroupCount = preferences.getInt("chat_bars_group_count", 100);
            chatBarsDialogTypes = preferences.getInt("chat_bars_dialog_types", 31);
            chatBarsDialogStatus = preferences.getInt("chat_bars_dialog_status", 7);
            chatBarsHeight = preferences.getInt("chat_bars_height", 80);

            shortMessagesIn = preferences.getBoolean("short_messages_in", true);
            shortMessagesOut = preferences.getBoolean("short_messages_out", true);
            shortMessagesLines = preferences.getInt("short_messages_lines", 5);
            shortMessagesButtonType = preferences.getInt("short_messages_button_type", 0);
            // Defaults to 47. Like the other int settings, it is returned exactly as stored, with
            // no range check.
            shortMessagesDialogTypes = preferences.getInt("short_messages_dialog_types", 47);
            favDownloadMask = preferences.getInt("fav_download_mask", 0);
            // Filled from the key "download_next_photo", whose name differs from the field. Any
            // save helper call for this setting must use that key.
            chatBarsHiddenCheck = preferences.getBoolean("download_next_photo", false);

            inAppPlayer = preferences.getBoolean("in_app_player", true);
            videoPipButton = preferences.getBoolean("video_pip_button", true);
            useFullWidthForMedia = preferences.getBoolean("use_full_width_for_media", true);

            audioStopWithSensor = preferences.getBoolean("audio_stop_with_sensor", true);
            dontDownloadNextMusic = preferences.getBoolean("dont_download_next_music", false);
            dontPlayNextMusic = preferences.getBoolean("dont_play_next_music", false);
            showReactionsInMenu = preferences.getBoolean("show_reactions_in_menu", true);

            bubbleStyle = preferences.getInt("bubble_style", 0);
            checkStyle = preferences.getInt("check_style", 0);
            chatBackEffect = preferences.getInt("chat_back_effect", 0);

            showSummaryButton = preferences.getBoolean("show_summary_button", true);
            // The share and save button settings are ints with defaults 30 and 31, not booleans,
            // unlike showSummaryButton just above.
            showShareButton = preferences.getInt("show_share_button", 30);
            showSaveButton = preferences.getInt("show_save_button", 31);

            floatingDirectOperations = preferences.getBoolean("floating_direct_operations", true);
            showFloatingDate = preferences.getBoolean("show_floating_date", true);
            editedIndicatorType = preferences.getInt("edited_indicator_type", 1);

            showUsernameInGroup = preferences.getBoolean("show_username_in_group", false);
            replyWithSwipe = preferences.getBoolean("reply_with_swipe", true);
            replyWithSwipeVibrate = preferences.getBoolean("reply_with_swipe_vibrate", true);
            closeChat = preferences.getBoolean("close_chat", false);
            copyName = preferences.getBoolean("copy_name", false);
            chatContactAvatar = preferences.getBoolean("chat_contact_avatar", false);
            chatOwnAvatar = preferences.getBoolean("chat_own_avatar", false);
            chatOwnAvatarInGroup = preferences.getBoolean("chat_own_avatar_in_group", false);
            chatDontSendGreeting = preferences.getBoolean("chat_dont_send_greeting", false);
            chatJumpNextChannel = preferences.getBoolean("chat_jump_next_channel", true);
            chatDisableThemeMod = preferences.getBoolean("chat_disable_theme_mod", false);
            chatPinchToResizeText = preferences.getBoolean("chat_pinch_to_resize_text", true);

            joinConfirmationAlert = preferences.getBoolean("join_confirmation_alert", true);
            removeMuteBar = preferences.getBoolean("remove_mute_bar", false);
            hideKeyboardOnClick = preferences.getBoolean("hide_keyboard_on_click", false);
            // sendAlert is an int with default 25, while the flags around it are booleans.
            sendAlert = preferences.getInt("send_alert", 25);
            sendLinkPreview = preferences.getBoolean("send_link_preview", true);
            textLinkMarkdown = preferences.getBoolean("text_link_markdown", true);

            showPaintingIcon = preferences.getBoolean("show_painting_icon", true);
            showBotIcon = preferences.getBoolean("show_bot_icon", true);
            showAttachCamera = preferences.getBoolean("show_attach_camera", true);
            showAnonymousPosting = preferences.getBoolean("show_anonymous_posting", true);
            chatRoundVideoBackCamera = preferences.getBoolean("chat_round_video_back_camera", false);
            chatRoundVideoQuality = preferences.getInt("chat_round_video_quality", 1);
            chatStopMusicWhenRecord = preferences.getBoolean("chat_stop_music_when_record", true);
            chatVoiceRecordQuality = preferences.getInt("chat_voice_record_quality", 0);

            // Both photo qualities default to 87 and the image dimension to 1280. They are read
            // from separate keys, so saving one leaves the others unchanged.
            photoQuality = preferences.getInt("photo_quality", 87);
            photoQualityOld = preferences.getInt("photo_quality_old", 87);
            imageDimension = preferences.getInt("image_dimension", 1280);

            // Read from "message_beautifier2" with default 0, the same string the chat reset
            // removes.
            messageBeautifier = preferences.getInt("message_beautifier2", 0);
            showFavEmojis = preferences.getBoolean("show_fav_emojis", true);
            bigEmoji = preferences.getBoolean("big_emoji", false);
            emojiHideAnimatedTab = preferences.getBoolean("emoji_hide_animated_tab", false);

            // The chat avatar radius, size and margin default to 21, 42 and 6, and the text input
            // size defaults to 18.
            chatAvatarRadius = preferences.getInt("chat_avatar_radius", 21);
            chatAvatarSize = preferences.getInt("chat_avatar_size", 42);
            chatAvatarMargin = preferences.getInt("chat_avatar_margin", 6);
            chatTextInputSize = preferences.getInt("chat_text_input_size", 18);

            // Defaults to 9, compared with 4 for the dialog list's "dialog_operations_more".
            messageMultiOperationsMore = preferences.getInt("message_multi_operations_more", 9);
        }
        // Recording voice changer. With nothing stored, the type is 0, the semitone shift 5, speed
        // 2, echo delay 5, and the echo and noise volumes 7.
        if (all || "voice_changer".equalsIgnoreCase(preferenceName)) {
            voiceChangerType = preferences.getInt("voice_changer_type", 0);
            voiceChangerTransposeSemitone = preferences.getInt("voice_changer_transpose_semitone", 5);
            voiceChangerSpeed = preferences.getInt("voice_changer_speed", 2);
            voiceChangerEchoDelay = preferences.getInt("voice_changer_echo_delay", 5);
            voiceChangerEchoVolume = preferences.getInt("voice_changer_echo_volume", 7);
            voiceChangerNoiseVolume = preferences.getInt("voice_changer_noise_volume", 7);

            // Call voice changer, read from "voice_changer_call_" keys with the same defaults as
            // the recording group above.
            voiceChangerCallType = preferences.getInt("voice_changer_call_type", 0);
            voiceChangerCallTransposeSemitone = preferences.getInt("voice_changer_call_transpose_semitone", 5);
            preferences.getInt("voice_changer_call_speed", 2);
            voiceChangerCallEchoDelay = preferences.getInt("voice_changer_call_echo_delay", 5);
            voiceChangerCallEchoVolume = preferences.getInt("voice_changer_call_echo_volume", 7);
            voiceChangerCallNoiseVolume = preferences.getInt("voice_changer_call_noise_volume", 7);
        }

        // Forward group. Multi-choice forward defaults to on, and its confirmation to off.
        if (all || "forward".equalsIgnoreCase(preferenceName)) {
            multiChoiceForward = preferences.getBoolean("multi_choice_forward", true);
            multiChoiceForwardConfirm = preferences.getBoolean("multi_choice_forward_confirm", false);
            paintingMultiForward = preferences.getBoolean("painting_multi_forward", true);

            mfTabsShow = preferences.getBoolean("mf_tabs_show", true);
            mfTabsHideLocal = preferences.getBoolean("mf_tabs_hide_local", false);
            mfTabsDefault = preferences.getInt("mf_tabs_default2", -1);
            mfTabsTabStyle = preferences.getInt("mf_tabs_tab_style", 0);
            mfTabsTabWidth = preferences.getInt("mf_tabs_tab_width3", 1);
            // The forward screen's margin comes from "mf_tabs_margin2" with default 5. It is
            // independent of tabsMargin, which defaults to 24.
            mfTabsMargin = preferences.getInt("mf_tabs_margin2", 5);
            mfTabsSwipe = preferences.getBoolean("mf_tabs_swipe", true);
            mfTabsInfiniteSwipe = preferences.getBoolean("mf_tabs_infinite_swipe", true);
            mfTabsReverseDirection = preferences.getBoolean("mf_tabs_reverse_direction", false);
            mfCategoryButton = preferences.getBoolean("mf_category_button", true);
            mfContactTab = preferences.getBoolean("mf_contact_tab", true);
            // Defaults to 10000, the same as the main page's tabsLastTab, but it is stored under
            // its own key.
            mfTabsLastTab = preferences.getInt("mf_tabs_last_tab", 10000);

            defaultMfQuote = preferences.getBoolean("default_mf_quote", true);
            defaultMfKeepCaption = preferences.getBoolean("default_mf_keep_caption", true);
            defaultMfAlbum = preferences.getBoolean("default_mf_album", false);
        }

        if (all || "profile".equalsIgnoreCase(preferenceName)) {
            hideSharedMediaSection = preferences.getBoolean("hide_shared_media_section", false);
        }

        if (all || "contacts".equalsIgnoreCase(preferenceName)) {
            separateMutualContacts = preferences.getBoolean("separate_mutual_contacts", true);
        }

        // Storage group: the directory name and whether original file names are kept.
        if (all || "storage".equalsIgnoreCase(preferenceName)) {
            telegramDir = preferences.getString("telegram_dir", "Telegram");
            keepOriginalFileName = preferences.getBoolean("keep_original_file_name", false);
        }

        // Notification group. Every flag defaults to true except popup read.
        if (all || "notifications".equalsIgnoreCase(preferenceName)) {
            notificationsInvert = preferences.getBoolean("notifications_invert", true);
            notificationsInlineDirectReply = preferences.getBoolean("notifications_inline_direct_reply", true);
            notificationsDirectReply = preferences.getBoolean("notifications_direct_reply", true);
            notificationsDirectRead = preferences.getBoolean("notifications_direct_read", true);
            notificationsPopupRead = preferences.getBoolean("notifications_popup_read", false);
        }
        // Toast notifications. The type value is read from "toast_notifications_types2", and the
        // display values follow.
        if (all || "toast_notifications".equalsIgnoreCase(preferenceName)) {
            toastNotificationsTypes = preferences.getInt("toast_notifications_types2", 0);
            toastNotificationsNoGroupTyping = preferences.getBoolean("toast_notifications_no_group_typing", false);
            toastNotificationsOnlyFav = preferences.getBoolean("toast_notifications_only_fav", false);
            toastNotificationsOverrideWhenPlaying = preferences.getBoolean("toast_notifications_override_when_playing", false);

            toastNotificationsBottom = preferences.getBoolean("toast_notifications_bottom", false);
            // The hex defaults fit Java's signed int, so the values come back as stored without
            // any conversion.
            toastNotificationsTextColor = preferences.getInt("toast_notifications_text_color", 0xFFFFFFFF);
            toastNotificationsBackColor = preferences.getInt("toast_notifications_back_color", 0x88000000);
            // Transparency defaults to 100, position to 1, size to 13 and padding to 0.
            toastNotificationsTransparency = preferences.getInt("toast_notifications_transparency", 100);
            toastNotificationsPosition = preferences.getInt("toast_notifications_position", 1);
            toastNotificationsSize = preferences.getInt("toast_notifications_size", 13);
            toastNotificationsPadding = preferences.getInt("toast_notifications_padding", 0);
            int toastNotificationsDialogCollectionType = preferences.getInt("toast_notifications_dialog_collection_type", 0);
        }

        // The timeline branch loads the timeline fields and the hashtag fields together, matching
        // the timeline reset.
        if (all || "timeline".equalsIgnoreCase(preferenceName)) {
            timelineAddToChats = preferences.getBoolean("timeline_add_to_chats", false);
            timelineDirection = preferences.getInt("timeline_direction", 0);
            timelineDefaultType = preferences.getInt("timeline_default_type", 0);

            hashtagsAddToChats = preferences.getBoolean("hashtags_add_to_chats", false);
            hashtagsDirection = preferences.getInt("hashtags_direction", 0);
            hashtagsSortType = preferences.getInt("hashtags_sort_type", 0);
        }

        // With nothing stored, unread items come first, the sort type is 0 and the button value is
        // 31.
        if (all || "favorite_messages".equalsIgnoreCase(preferenceName)) {
            favoriteMessagesUnreadFirst = preferences.getBoolean("favorite_messages_unread_first", true);
            favoriteMessagesSortType = preferences.getInt("favorite_messages_sort_type", 0);
            favoriteMessagesShowButton = preferences.getInt("favorite_messages_show_button", 31);
        }

        // Contact changes. The change-type value defaults to 127 and is returned as stored.
        if (all || "contact_changes".equalsIgnoreCase(preferenceName)) {
            contactChangesUnreadFirst = preferences.getBoolean("contact_changes_unread_first", true);
            contactChangesDefaultShowType = preferences.getInt("contact_changes_default_show_type", 0);
            contactChangesChangeType = preferences.getInt("contact_changes_change_type", 127);
            contactChangesContactType = preferences.getInt("contact_changes_contact_type", 0);
        }

        // Loaded here, and also on every full load. resetCategory has no branch for this name, so
        // "contact_tracker_enable" survives every reset, even a full one.
        if (all || "contact_tracker".equalsIgnoreCase(preferenceName)) {
            contactTrackerEnable = preferences.getBoolean("contact_tracker_enable", false);
        }

        // Special contact. The switch defaults to off, and the LED value defaults to a hex literal
        // stored as an int. The sound and path default to null.
        if (all || "special_contact".equalsIgnoreCase(preferenceName)) {
            specialContactEnable = preferences.getBoolean("special_contact_enable", false);
            specialContactLed = preferences.getInt("special_contact_led", 0xFF00FF00);
            specialContactVibrate = preferences.getInt("special_contact_vibrate", 0);
            specialContactSound = preferences.getString("special_contact_sound", null);
            specialContactSoundPath = preferences.getString("special_contact_sound_path", null);
        }

        // Multi-account. Both active counts default to 10, and the sort flag defaults to true.
        if (all || "multi_account".equalsIgnoreCase(preferenceName)) {
            multiAccountShowNameInTitle = preferences.getBoolean("multi_account_show_name_in_title", false);
            multiAccountSortType = preferences.getBoolean("multi_account_sort_type", true);
            multiAccountNumberingList = preferences.getBoolean("multi_account_numbering_list", false);
            multiAccountMaxActiveCount = preferences.getInt("multi_account_max_active_count", 10);
            multiAccountStartActiveCount = preferences.getInt("multi_account_start_active_count", 10);
        }

        // Lock chats. The key type, fingerprint flag, salt, key and pattern settings are read
        // together, so a lock screen sees a consistent set after one load.
        if (all || "lock_chats".equalsIgnoreCase(preferenceName)) {
            lockChatsKeyType = preferences.getInt("lock_chats_key_type", 0);
            lockChatsTextEnable = preferences.getBoolean("lock_chats_text_enable", true);
            lockChatsKeyUseFingerprint = preferences.getBoolean("lock_chats_key_use_fingerprint", true);
            // The stored salt is trimmed before use, so surrounding whitespace is ignored. A
            // non-empty value goes through Android's Base64.decode, which throws
            // IllegalArgumentException on malformed input, and that exception leaves every field
            // after this point unloaded.
            lockChatsKeySalt = preferences.getString("lock_chats_key_salt", "").trim();
            if (lockChatsKeySalt.length() > 0) {
                lockChatsKeySaltBytes = Base64.decode(lockChatsKeySalt, Base64.DEFAULT);
            } else {
                lockChatsKeySaltBytes = new byte[0];
            }
            // Unlike the salt, the key is neither trimmed nor decoded; it is kept exactly as
            // saved.
            lockChatsKey = preferences.getString("lock_chats_key", "");
            lockChatsPatternVibrate = preferences.getBoolean("lock_chats_pattern_vibrate", true);
            lockChatsPatternHidden = preferences.getBoolean("lock_chats_pattern_hidden", false);
            lockChatsPatternHideError = preferences.getBoolean("lock_chats_pattern_hide_error", false);
            // Pattern size defaults to 3, the same default as the other two pattern groups.
            lockChatsPatternSize = preferences.getInt("lock_chats_pattern_size", 3);
        }

        // Hidden mode. hidden_access_mode2 defaults to 0, and the key and salt are handled in the
        // same way as for lock chats.
        if (all || "hidden".equalsIgnoreCase(preferenceName)) {
            hiddenAccessMode = preferences.getInt("hidden_access_mode2", 0);
            hiddenPasscodeMode = preferences.getBoolean("hidden_passcode_mode", false);
            hiddenKeyType = preferences.getInt("hidden_key_type", 0);
            hiddenKeyUseFingerprint = preferences.getBoolean("hidden_key_use_fingerprint", true);
            // Same salt handling as lock chats: trimmed text, with decoded bytes when non-empty
            // and an empty array otherwise.
            hiddenKeySalt = preferences.getString("hidden_key_salt", "").trim();
            if (hiddenKeySalt.length() > 0) {
                hiddenKeySaltBytes = Base64.decode(hiddenKeySalt, Base64.DEFAULT);
            } else {
                hiddenKeySaltBytes = new byte[0];
            }
            hiddenKey = preferences.getString("hidden_key", "");
            hiddenPatternVibrate = preferences.getBoolean("hidden_pattern_vibrate", true);
            hiddenPatternHidden = preferences.getBoolean("hidden_pattern_hidden", false);
            hiddenPatternHideError = preferences.getBoolean("hidden_pattern_hide_error", false);
            hiddenPatternSize = preferences.getInt("hidden_pattern_size", 3);
            hiddenShowInForward = preferences.getBoolean("hidden_show_in_forward", false);
            hiddenShowNotification = preferences.getBoolean("hidden_show_notification", true);
            // The LED and vibrate values share the special contact defaults. The sound, path and
            // fake name default to null.
            hiddenLed = preferences.getInt("hidden_led", 0xFF00FF00);
            hiddenVibrate = preferences.getInt("hidden_vibrate", 0);
            hiddenSound = preferences.getString("hidden_sound", null);
            hiddenSoundPath = preferences.getString("hidden_sound_path", null);
            hiddenWithoutPassword = preferences.getBoolean("hidden_without_password", false);
            hiddenFakeName = preferences.getString("hidden_fake_name", null);
        }

        // Hidden accounts. The key, salt and pattern settings are read in the same way as the two
        // groups above, but from "hidden_accounts_" keys.
        if (all || "hidden_accounts".equalsIgnoreCase(preferenceName)) {
            hiddenAccountsKeyType = preferences.getInt("hidden_accounts_key_type", 0);
            hiddenAccountsKeyUseFingerprint = preferences.getBoolean("hidden_accounts_key_use_fingerprint", true);
            // Trimmed and decoded as the other salts are. A blank value leaves
            // hiddenAccountsKeySaltBytes as an empty array, never null.
            hiddenAccountsKeySalt = preferences.getString("hidden_accounts_key_salt", "").trim();
            if (hiddenAccountsKeySalt.length() > 0) {
                hiddenAccountsKeySaltBytes = Base64.decode(hiddenAccountsKeySalt, Base64.DEFAULT);
            } else {
                hiddenAccountsKeySaltBytes = new byte[0];
            }
            hiddenAccountsKey = preferences.getString("hidden_accounts_key", "");
            hiddenAccountsPatternVibrate = preferences.getBoolean("hidden_accounts_pattern_vibrate", true);
            hiddenAccountsPatternHidden = preferences.getBoolean("hidden_accounts_pattern_hidden", false);
            hiddenAccountsPatternHideError = preferences.getBoolean("hidden_accounts_pattern_hide_error", false);
            hiddenAccountsPatternSize = preferences.getInt("hidden_accounts_pattern_size", 3);
            hiddenAccountsWithoutPassword = preferences.getBoolean("hidden_accounts_without_password", false);
            hiddenAccountsShowNotification = preferences.getBoolean("hidden_accounts_show_notification", false);
            hiddenAccountsHideOnBack = preferences.getBoolean("hidden_accounts_hide_on_back", false);
        }

        // The ad blocker and its block notice both default to on. The type defaults to 0.
        if (all || "anti_advertise".equalsIgnoreCase(preferenceName)) {
            adBlockerEnable = preferences.getBoolean("ad_blocker_enable", true);
            adBlockerType = preferences.getInt("ad_blocker_type", 0);
            adBlockerBlockNotify = preferences.getBoolean("ad_blocker_block_notify", true);
        }

        // Proxy. The sort type defaults to 0, and both magic SSL flags default to true.
        if (all || "proxy".equalsIgnoreCase(preferenceName)) {
            proxySortType = preferences.getInt("proxy_sort_type", 0);
            proxyMagicSsl1 = preferences.getBoolean("proxy_magic_ssl_1", true);
            proxyMagicSsl2 = preferences.getBoolean("proxy_magic_ssl_2", true);
        }

        // Values outside every named group, read only on a full load.
        if (all) {
            privacyDisableSecret = preferences.getBoolean("privacy_disable_secret", false);
            // The link replace type defaults to 3, the download manager choice to 1, and the
            // favorite emoji string to empty text.
            historyChatRemoveReplaceLinkType = preferences.getInt("history_chat_remove_replace_link_type", 3);
            downloadManagerDefault = preferences.getInt("download_manager_default", 1);
            favEmoji = preferences.getString("fav_emoji", "");
            nightModeEnabled = preferences.getBoolean("night_mode_enabled", false);

            // Tip flags and counters default to false and 0. Because they are read only here, a
            // named-group load never refreshes them.
            tipVerifyLink = preferences.getBoolean("tip_verify_link", false);
            tipHiddenMode = preferences.getBoolean("tip_hidden_mode", false);
            tipHiddenModeUsers = preferences.getInt("tip_hidden_mode_users", 0);
            tipHiddenAccounts = preferences.getBoolean("tip_hidden_accounts", false);
            tipChatAvatar = preferences.getBoolean("tip_chat_avatar", false);
            tipBookmarkMessage = preferences.getBoolean("tip_bookmark_message", false);
            boolean tipSpfMulti = preferences.getBoolean("tip_spf_multi", false);
            tipJoinChannel = preferences.getInt("tip_join_channel", 0);
        }
    }
}
