/*
 * Builds one of three fixed lookup tables that map theme setting names to stored preference keys;
 * the constructor argument chooses the table, and the shown code fills it once and changes it no
 * further. Selector 3 gives the compact names, whose values may list several preference keys
 * separated by commas. Selector 4 gives the spelled-out names, each bound to exactly one key.
 * Every other selector fills a table whose values are android.util.Pair objects built from static
 * fields of Theme. The no-argument constructor leaves the map empty.
 */
package org.telegram.messenger;

import android.util.Pair;

import java.util.HashMap;

import org.telegram.ui.ActionBar.Theme;

/**
 * The raw HashMap supertype makes keys and values plain Objects, so one class can hold String
 * values for selectors 3 and 4 and Pair values otherwise. A caller must know which selector built
 * an instance before casting what get returns.
 */
public final class ThemeKeyMap extends HashMap {
    /**
     * The selector is read only here and never stored, so an instance cannot later tell which
     * table it holds except by looking at its values.
     */
    public ThemeKeyMap(int i) {
        // Only 3 and 4 are matched explicitly; 0, negative numbers and any other value go to
        // default, e.g. new ThemeKeyMap(5) builds the paired table, not an empty map.
        switch (i) {
            // Short theme key names mapped to one or more comma-separated preference keys
            case 3:
                // The entry theme_color to themeColor opens both string tables, so it is the one
                // key that gives the same result whichever of selectors 3 and 4 built the map.
                put("theme_color", "themeColor");
                // Each chat list header name here has a counterpart in selector 4, e.g.
                // theme_action_color here and main_header_color there both lead to
                // chatsHeaderColor.
                put("theme_action_color", "chatsHeaderColor");
                put("theme_action_gradient", "chatsHeaderGradient");
                put("theme_action_gradient_color", "chatsHeaderGradientColor");
                put("theme_action_title_color", "chatsHeaderTitleColor");
                put("theme_action_icon_color", "chatsHeaderIconsColor");
                put("theme_tabs_color", "chatsTabsBGColor");
                // theme_tabss_icon_color and theme_tabs_icon_color differ by one letter but are
                // separate keys with separate targets, chatsHeaderTabIconColor and
                // chatsHeaderTabUnselectedIconColor; a lookup must use the exact spelling, or get
                // returns null.
                put("theme_tabss_icon_color", "chatsHeaderTabIconColor");
                put("theme_tabs_icon_color", "chatsHeaderTabUnselectedIconColor");
                // In the counter entries tcolor leads to the counter colour and the plain color
                // suffix leads to its background, e.g. theme_tabs_counter_color gives
                // chatsHeaderTabCounterBGColor, so the bare suffix does not always mean the
                // foreground.
                put("theme_tabs_counter_tcolor", "chatsHeaderTabCounterColor");
                put("theme_tabs_counter_color", "chatsHeaderTabCounterBGColor");
                put("theme_tabs_mcounter_color", "chatsHeaderTabCounterSilentBGColor");
                put("theme_list_color", "chatsRowColor");
                put("theme_list_gradient", "chatsRowGradient");
                put("theme_list_gradient_color", "chatsRowGradientColor");
                put("theme_pinned_color", "chatsPinnedMsgBGColor");
                put("theme_dialog_divider_color", "chatsDividerColor");
                // This is the first fan-out entry. Splitting its value on commas gives
                // chatsNameColor and chatsFavIndicatorColor, both set from one value, while
                // selector 4 names them separately as dlg_name_color and dlg_fav_indicator_color.
                put("theme_dialog_name_color", "chatsNameColor,chatsFavIndicatorColor");
                put("theme_dialog_tik_color", "chatsChecksColor");
                // Three targets come from one name; the compact table has no name of its own for
                // chatsMuteColor or chatsGroupIconColor, so a map built with 3 reaches them only
                // through theme_dialog_message_color.
                put("theme_dialog_message_color", "chatsMessageColor,chatsMuteColor,chatsGroupIconColor");
                put("theme_dialog_file_color", "chatsMediaColor,chatsMemberColor");
                put("theme_dialog_date_color", "chatsTimeColor");
                // theme_dialog_count_text_color leads to chatsCountColor and
                // theme_dialog_count_color to chatsCountBGColor; the mcount variant below names
                // the silent background, matching dlg_count_silent_bg_color in selector 4.
                put("theme_dialog_count_text_color", "chatsCountColor");
                put("theme_dialog_count_color", "chatsCountBGColor");
                put("theme_dialog_mcount_color", "chatsCountSilentBGColor");
                put("theme_float_icon_color", "chatsFloatingPencilColor");
                put("theme_float_color", "chatsFloatingBGColor");
                put("theme_dialog_sname_color", "chatsHighlightSearchColor");
                // The chat screen group starts here. Its compact names shorten the gradient
                // colour, icons, title and status to gcolor, icolor, tcolor and stcolor, e.g.
                // theme_chat_action_gcolor here and chat_header_gradient_color in selector 4 both
                // lead to chatHeaderGradientColor.
                put("theme_chat_action_color", "chatHeaderColor");
                put("theme_chat_action_gradient", "chatHeaderGradient");
                put("theme_chat_action_gcolor", "chatHeaderGradientColor");
                put("theme_chat_action_icolor", "chatHeaderIconsColor");
                put("theme_chat_action_tcolor", "chatNameColor");
                // Several chat keys from selector 4 have no compact name, e.g. chatOnlineColor,
                // chatTypingColor, chatChecksColor, chatCommandColor and chatMemberColor, so a map
                // built with 3 never returns them.
                put("theme_chat_action_stcolor", "chatStatusColor");
                // theme_set_chat_bgcolor targets the Check key; the value key chatSolidBGColor
                // comes from the separate name theme_chat_bg_color on the next line.
                put("theme_set_chat_bgcolor", "chatSolidBGColorCheck");
                put("theme_chat_bg_color", "chatSolidBGColor");
                put("theme_chat_bg_gradient", "chatGradientBG");
                put("theme_chat_bg_gcolor", "chatGradientBGColor");
                put("theme_rtext_color", "chatRTextColor");
                put("theme_ltext_color", "chatLTextColor");
                put("theme_rlink_color", "chatRLinkColor");
                put("theme_llink_color", "chatLLinkColor");
                put("theme_smsg_bgcolor", "chatSelectedMsgBGColor");
                put("theme_rtime_color", "chatRTimeColor");
                put("theme_ltime_color", "chatLTimeColor");
                put("theme_date_tcolor", "chatDateColor");
                put("theme_rbubble_color", "chatRBubbleColor");
                put("theme_lbubble_color", "chatLBubbleColor");
                put("theme_date_bgcolor", "chatDateBubbleColor");
                put("theme_rfname_color", "chatForwardRColor");
                put("theme_lfname_color", "chatForwardLColor");
                // Editor entries come next. The attachment panel keys, such as chatAttachBGColor
                // with its gradient and text keys, appear only in selector 4.
                put("theme_chat_editor_sicolor", "chatSendIconColor");
                put("theme_chat_editor_tcolor", "chatEditTextColor");
                put("theme_chat_editor_color", "chatEditTextBGColor");
                put("theme_chat_editor_gradient", "chatEditTextBGGradient");
                put("theme_chat_editor_gcolor", "chatEditTextBGGradientColor");
                put("theme_chat_editor_icolor", "chatEditTextIconsColor");
                // The five emoji panel names map one to one onto the same five targets that the
                // emoji_view names use in selector 4.
                put("theme_emoji_color", "chatEmojiViewBGColor");
                put("theme_emoji_gradient", "chatEmojiViewBGGradient");
                put("theme_emoji_gcolor", "chatEmojiViewBGGradientColor");
                put("theme_emoji_tab_icolor", "chatEmojiViewTabIconColor");
                put("theme_emoji_tab_color", "chatEmojiViewTabColor");
                put("theme_chatbar_bgcolor", "chatQuickBarColor");
                put("theme_chatbar_tcolor", "chatQuickBarNamesColor");
                // In the contacts group, theme_contact_list_ncolor fans out to both
                // contactsNameColor and contactsIconsColor, which selector 4 keeps apart as
                // contacts_name_color and contacts_icons_color.
                put("theme_contact_action_color", "contactsHeaderColor");
                put("theme_contact_action_gradient", "contactsHeaderGradient");
                put("theme_contact_action_gcolor", "contactsHeaderGradientColor");
                put("theme_contact_action_tcolor", "contactsHeaderTitleColor");
                put("theme_contact_action_icolor", "contactsHeaderIconsColor");
                put("theme_contact_list_color", "contactsRowColor");
                put("theme_contact_list_gradient", "contactsRowGradient");
                put("theme_contact_list_gcolor", "contactsRowGradientColor");
                put("theme_contact_list_ncolor", "contactsNameColor,contactsIconsColor");
                put("theme_contact_list_scolor", "contactsStatusColor");
                put("theme_contact_list_oscolor", "contactsOnlineColor");
                // theme_drawer_hide_cbg and theme_drawer_hide_cbgs differ only by a trailing s and
                // target drawerHeaderBGCheck and drawerHideBGShadowCheck respectively;
                // drawerAvatarColor has no compact name at all.
                put("theme_drawer_hide_cbg", "drawerHeaderBGCheck");
                put("theme_drawer_hide_cbgs", "drawerHideBGShadowCheck");
                put("theme_drawer_header_color", "drawerHeaderColor");
                put("theme_drawer_header_gradient", "drawerHeaderGradient");
                put("theme_drawer_header_gcolor", "drawerHeaderGradientColor");
                put("theme_drawer_name_color", "drawerNameColor");
                put("theme_drawer_phone_color", "drawerPhoneColor");
                put("theme_drawer_center_info", "drawerCenterAvatarCheck");
                put("theme_drawer_menu_color", "drawerListColor");
                put("theme_drawer_menu_gradient", "drawerRowGradient");
                put("theme_drawer_menu_gcolor", "drawerRowGradientColor");
                put("theme_drawer_divider_color", "drawerListDividerColor");
                put("theme_drawer_menu_icolor", "drawerIconColor");
                // One menu text setting fills both drawerOptionColor and drawerVersionColor.
                put("theme_drawer_menu_tcolor", "drawerOptionColor,drawerVersionColor");
                // Profile row keys such as profileRowColor, profileTitleColor and
                // profileSummaryColor get no profile names in this group; the theme_setting
                // entries below reach them, and profileRowGradient is not reachable from this
                // table.
                put("theme_profile_action_color", "profileHeaderColor");
                put("theme_profile_action_gradient", "profileHeaderGradient");
                put("theme_profile_action_gcolor", "profileHeaderGradientColor");
                put("theme_profile_action_icolor", "profileHeaderIconsColor");
                put("theme_profile_action_tcolor", "profileNameColor");
                put("theme_profile_action_stcolor", "profileStatusColor");
                put("theme_profile_list_oscolor", "profileOnlineColor");
                // The settings group also feeds profile keys, e.g. theme_setting_list_bgcolor
                // yields both prefBGColor and profileRowColor.
                put("theme_setting_action_color", "prefHeaderColor");
                put("theme_setting_action_tcolor", "prefHeaderTitleColor");
                put("theme_setting_action_stcolor", "prefHeaderStatusColor");
                put("theme_setting_action_icolor", "prefHeaderIconsColor");
                put("theme_setting_list_bgcolor", "prefBGColor,profileRowColor");
                put("theme_setting_shadow_color", "prefShadowColor");
                put("theme_setting_section_color", "prefSectionColor");
                // This is the widest fan-out in the table. Splitting on commas gives five keys,
                // prefTitleColor, profileTitleColor, profileIconsColor, profileCreatorStarColor
                // and profileAdminStarColor, all set from one value, while selector 4 has a
                // separate name for each.
                put("theme_setting_option_tcolor", "prefTitleColor,profileTitleColor,profileIconsColor,profileCreatorStarColor,profileAdminStarColor");
                put("theme_setting_option_descolor", "prefSummaryColor,profileSummaryColor");
                put("theme_setting_option_divcolor", "prefDividerColor");
                // Without this return, Java switch fall-through would run on into case 4 and add
                // every long name to the compact table as well.
                return;
            // Long theme key names mapped one to one to preference keys
            case 4:
                // No value in this table contains a comma, so each get yields a single preference
                // key and needs no splitting.
                put("theme_color", "themeColor");
                // dialogColor appears only in this table; selector 3 has no name for it.
                put("dialog_color", "dialogColor");
                // Both the main_ and dlg_ prefixes lead to chats keys, e.g. main_row_color to
                // chatsRowColor and dlg_row_gradient to chatsRowGradient, so a search for the
                // chats keys by one prefix alone would miss part of them.
                put("main_header_color", "chatsHeaderColor");
                put("main_header_gradient", "chatsHeaderGradient");
                put("main_header_gradient_color", "chatsHeaderGradientColor");
                put("main_header_title_color", "chatsHeaderTitleColor");
                put("main_header_icons_color", "chatsHeaderIconsColor");
                put("main_tabs_bg_color", "chatsTabsBGColor");
                put("main_header_tab_icon_color", "chatsHeaderTabIconColor");
                put("main_header_tab_unselected_icon_color", "chatsHeaderTabUnselectedIconColor");
                put("main_header_tab_counter_color", "chatsHeaderTabCounterColor");
                put("main_header_tab_counter_bg_color", "chatsHeaderTabCounterBGColor");
                put("main_header_tab_counter_silent_bg_color", "chatsHeaderTabCounterSilentBGColor");
                put("main_row_color", "chatsRowColor");
                put("dlg_row_gradient", "chatsRowGradient");
                put("dlg_row_gradient_color", "chatsRowGradientColor");
                put("dlg_pinned_msg_bg_color", "chatsPinnedMsgBGColor");
                put("dlg_divider_color", "chatsDividerColor");
                put("dlg_fav_indicator_color", "chatsFavIndicatorColor");
                put("dlg_name_color", "chatsNameColor");
                // chatsUnknownNameColor, chatsGroupNameColor and chatsTypingColor exist only in
                // this table.
                put("dlg_unknown_name_color", "chatsUnknownNameColor");
                put("dlg_group_name_color", "chatsGroupNameColor");
                put("dlg_group_icon_color", "chatsGroupIconColor");
                put("dlg_mute_color", "chatsMuteColor");
                put("dlg_checks_color", "chatsChecksColor");
                put("dlg_message_color", "chatsMessageColor");
                put("dlg_member_color", "chatsMemberColor");
                put("dlg_media_color", "chatsMediaColor");
                put("dlg_typing_color", "chatsTypingColor");
                put("dlg_time_color", "chatsTimeColor");
                put("dlg_count_color", "chatsCountColor");
                put("dlg_count_bg_color", "chatsCountBGColor");
                put("dlg_count_silent_bg_color", "chatsCountSilentBGColor");
                put("main_floating_pencil_color", "chatsFloatingPencilColor");
                put("main_floating_bg_color", "chatsFloatingBGColor");
                put("dlg_highlight_search_color", "chatsHighlightSearchColor");
                put("chat_header_color", "chatHeaderColor");
                put("chat_header_gradient", "chatHeaderGradient");
                put("chat_header_gradient_color", "chatHeaderGradientColor");
                put("chat_header_icons_color", "chatHeaderIconsColor");
                put("chat_name_color", "chatNameColor");
                put("chat_status_color", "chatStatusColor");
                put("chat_online_color", "chatOnlineColor");
                put("chat_typing_color", "chatTypingColor");
                put("chat_solid_bg_color_check", "chatSolidBGColorCheck");
                put("chat_solid_bg_color", "chatSolidBGColor");
                put("chat_gradient_bg", "chatGradientBG");
                put("chat_gradient_bg_color", "chatGradientBGColor");
                put("chat_right_text_color", "chatRTextColor");
                put("chat_left_text_color", "chatLTextColor");
                put("chat_right_link_color", "chatRLinkColor");
                put("chat_left_link_color", "chatLLinkColor");
                put("chat_selected_msg_bg_color", "chatSelectedMsgBGColor");
                // Each Check key comes right before the value it accompanies, e.g.
                // chat_command_color_check then chat_command_color, and chat_member_color_check
                // then chat_member_color.
                put("chat_command_color_check", "chatCommandColorCheck");
                put("chat_command_color", "chatCommandColor");
                put("chat_right_time_color", "chatRTimeColor");
                put("chat_left_time_color", "chatLTimeColor");
                put("chat_checks_color", "chatChecksColor");
                put("chat_date_color", "chatDateColor");
                put("chat_right_bubble_color", "chatRBubbleColor");
                put("chat_left_bubble_color", "chatLBubbleColor");
                put("chat_date_bubble_color", "chatDateBubbleColor");
                put("chat_member_color_check", "chatMemberColorCheck");
                put("chat_member_color", "chatMemberColor");
                put("chat_contact_name_color", "chatContactNameColor");
                put("chat_forward_right_color", "chatForwardRColor");
                put("chat_forward_left_color", "chatForwardLColor");
                put("chat_send_icon_color", "chatSendIconColor");
                put("chat_edit_text_color", "chatEditTextColor");
                put("chat_edit_text_bg_color", "chatEditTextBGColor");
                put("chat_edit_text_bg_gradient", "chatEditTextBGGradient");
                put("chat_edit_text_bg_gradient_color", "chatEditTextBGGradientColor");
                // The attachment panel entries sit between the editor keys, and
                // chat_edit_text_icons_color follows them. HashMap keeps no insertion order, so
                // where an entry is placed changes neither lookups nor iteration.
                put("chat_attach_bg_color", "chatAttachBGColor");
                put("chat_attach_bg_gradient", "chatAttachBGGradient");
                put("chat_attach_bg_gradient_color", "chatAttachBGGradientColor");
                put("chat_attach_text_color", "chatAttachTextColor");
                put("chat_edit_text_icons_color", "chatEditTextIconsColor");
                put("emoji_view_bg_color", "chatEmojiViewBGColor");
                put("emoji_view_bg_gradient", "chatEmojiViewBGGradient");
                put("emoji_view_bg_gradient_color", "chatEmojiViewBGGradientColor");
                put("emoji_view_tab_icon_color", "chatEmojiViewTabIconColor");
                put("emoji_view_tab_color", "chatEmojiViewTabColor");
                put("chat_quick_bar_color", "chatQuickBarColor");
                put("chat_quick_bar_names_color", "chatQuickBarNamesColor");
                put("contacts_header_color", "contactsHeaderColor");
                put("contacts_header_gradient", "contactsHeaderGradient");
                put("contacts_header_gradient_color", "contactsHeaderGradientColor");
                put("contacts_header_title_color", "contactsHeaderTitleColor");
                put("contacts_header_icons_color", "contactsHeaderIconsColor");
                put("contacts_icons_color", "contactsIconsColor");
                put("contacts_row_color", "contactsRowColor");
                put("contacts_row_gradient", "contactsRowGradient");
                put("contacts_row_gradient_color", "contactsRowGradientColor");
                put("contacts_name_color", "contactsNameColor");
                put("contacts_status_color", "contactsStatusColor");
                put("contacts_online_color", "contactsOnlineColor");
                put("drawer_header_bg_check", "drawerHeaderBGCheck");
                put("drawer_hide_bg_shadow_check", "drawerHideBGShadowCheck");
                put("drawer_header_color", "drawerHeaderColor");
                put("drawer_header_gradient", "drawerHeaderGradient");
                put("drawer_header_gradient_color", "drawerHeaderGradientColor");
                put("drawer_avatar_color", "drawerAvatarColor");
                put("drawer_name_color", "drawerNameColor");
                put("drawer_phone_color", "drawerPhoneColor");
                put("drawer_center_avatar_check", "drawerCenterAvatarCheck");
                put("drawer_list_color", "drawerListColor");
                put("drawer_row_gradient", "drawerRowGradient");
                put("drawer_row_gradient_color", "drawerRowGradientColor");
                put("drawer_list_divider_color", "drawerListDividerColor");
                put("drawer_icon_color", "drawerIconColor");
                put("drawer_option_color", "drawerOptionColor");
                put("drawer_version_color", "drawerVersionColor");
                // Every profile key has its own name here, including profileRowGradient and
                // profileRowGradientColor, which the compact table leaves out.
                put("profile_header_color", "profileHeaderColor");
                put("profile_header_gradient", "profileHeaderGradient");
                put("profile_header_gradient_color", "profileHeaderGradientColor");
                put("profile_header_icons_color", "profileHeaderIconsColor");
                put("profile_name_color", "profileNameColor");
                put("profile_status_color", "profileStatusColor");
                put("profile_row_color", "profileRowColor");
                put("profile_row_gradient", "profileRowGradient");
                put("profile_row_gradient_color", "profileRowGradientColor");
                put("profile_title_color", "profileTitleColor");
                put("profile_summary_color", "profileSummaryColor");
                put("profile_online_color", "profileOnlineColor");
                put("profile_icons_color", "profileIconsColor");
                put("profile_creator_star_color", "profileCreatorStarColor");
                put("profile_admin_star_color", "profileAdminStarColor");
                // The settings keys use bare names with no screen prefix, such as header_color and
                // bg_color. Keys are compared with equals, so header_color and chat_header_color
                // are unrelated entries. prefAvatarColor exists only here.
                put("header_color", "prefHeaderColor");
                put("header_title_color", "prefHeaderTitleColor");
                put("header_status_color", "prefHeaderStatusColor");
                put("header_icons_color", "prefHeaderIconsColor");
                put("avatar_color", "prefAvatarColor");
                put("bg_color", "prefBGColor");
                put("shadow_color", "prefShadowColor");
                put("section_color", "prefSectionColor");
                put("title_color", "prefTitleColor");
                put("summary_color", "prefSummaryColor");
                put("divider_color", "prefDividerColor");
                // Without this return, control would fall through into default and add the paired
                // entries to this table as well.
                return;
            // Each key mapped to the pair of keys linked to it
            default:
                // The keys and both halves of each Pair are read from static fields of Theme when
                // these put calls run. If two of the pairedKey fields held equal keys, the later
                // put would replace the earlier entry, leaving fewer than eleven entries.
                put(Theme.pairedKey1, new Pair<>(Theme.pairedKey1First, Theme.pairedKey1Second));
                put(Theme.pairedKey2, new Pair<>(Theme.pairedKey2First, Theme.pairedKey2Second));
                put(Theme.pairedKey3, new Pair<>(Theme.pairedKey3First, Theme.pairedKey3Second));
                put(Theme.pairedKey4, new Pair<>(Theme.pairedKey4First, Theme.pairedKey4Second));
                put(Theme.pairedKey5, new Pair<>(Theme.pairedKey5First, Theme.pairedKey5Second));
                put(Theme.pairedKey6, new Pair<>(Theme.pairedKey6First, Theme.pairedKey6Second));
                put(Theme.pairedKey7, new Pair<>(Theme.pairedKey7First, Theme.pairedKey7Second));
                put(Theme.pairedKey8, new Pair<>(Theme.pairedKey8First, Theme.pairedKey8Second));
                put(Theme.pairedKey9, new Pair<>(Theme.pairedKey9First, Theme.pairedKey9Second));
                put(Theme.pairedKey10, new Pair<>(Theme.pairedKey10First, Theme.pairedKey10Second));
                put(Theme.pairedKey11, new Pair<>(Theme.pairedKey11First, Theme.pairedKey11Second));
                return;
        }
    }

    /**
     * Chooses no table; any entries come only from later put calls by the caller.
     */
    public ThemeKeyMap() {}
}
