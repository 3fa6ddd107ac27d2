/*
 * Shows a bottom sheet for one dialog that embeds a live preview of the chat above a row of icon
 * buttons for actions on it: open, pin, mark read, clear, leave or delete, mute, favourite,
 * category and hide. The constructor builds both parts: a private ActionBarLayout holding a single
 * ParentFragment, and a LinearLayout whose buttons carry their item index as a tag. One shared
 * click listener dispatches on that tag to the instance and static helpers below, and asks before
 * destructive actions with an AlertDialog. The static instance, the theme observers and the
 * fragment stack are set up in the constructor and released in onDismiss.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.AppPreferences;
import org.telegram.messenger.ApplicationContextHolder;
import org.telegram.messenger.CategoryManager;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.DialogCategory;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LayoutUtils;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.MessagesStorage;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationObserver;
import org.telegram.messenger.NotificationsController;
import org.telegram.messenger.PeerUtils;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarMetrics;
import org.telegram.ui.ActionBar.ActionBarLayout;
import org.telegram.ui.ActionBar.ActionBarLayout2;
import org.telegram.ui.ActionBar.ActionBarLayoutDelegate;
import org.telegram.ui.ActionBar.ActionBarMenuItem;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.ActionBar.NavigationParams;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeAnimationSettings;
import org.telegram.ui.ActionBar.ThemeInfo;
import org.telegram.ui.DialogsActivity;
import org.telegram.ui.ParentFragment;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.ProfileActivity;

/**
 * Acts as its own layout delegate, dismiss listener and theme observer, so the embedded
 * ActionBarLayout's callbacks, the dismissal and theme notifications all land in this class.
 */
public final class DialogOptionsSheet extends ActionBarLayout2 implements ActionBarLayoutDelegate, DialogInterface.OnDismissListener, NotificationObserver {

    /**
     * Set to the most recently constructed sheet and cleared in onDismiss, so dismissCurrent can
     * close whichever sheet is open without holding a reference to it.
     */
    public static DialogOptionsSheet instance;

    public final ParentFragment chatActivity;
    public final ActionBarLayout actionBarLayout;
    /**
     * The same list object is handed to actionBarLayout.setFragmentStack, so size and emptiness
     * checks here and in the click listener see the embedded layout's real stack.
     */
    public final ArrayList fragmentStack;
    public final Drawable shadowDrawable;
    public final long dialogId;
    public final BaseFragment parentFragment;
    /**
     * Selects which dialog list canAddToFolder counts pinned entries in, and whether the folder or
     * the main pin limits apply.
     */
    public final int folderId;

    /**
     * The Bundle is passed unchanged to the embedded ParentFragment, while did picks the dialog
     * whose buttons are built. If that dialog is not in dialogsById, or resolves to neither a chat
     * nor a user, the button row stays empty but is still added.
     */
    public DialogOptionsSheet(Context context, BaseFragment baseFragment, long did, int folderId, Bundle args) {
        super(context, true);
        setApplyBottomPadding(false);
        setApplyTopPadding(false);
        instance = this;
        this.folderId = folderId;
        dialogId = did;
        parentFragment = baseFragment;

        // mutate() gives this sheet its own drawable state, so the colour filter set next does not
        // tint other users of the same resource.
        shadowDrawable = context.getResources().getDrawable(R.drawable.sheet_shadow_round).mutate();
        shadowDrawable.setColorFilter(new PorterDuffColorFilter(Theme.getColor(null, Theme.key_dialogBackground, false), PorterDuff.Mode.MULTIPLY));

        setOnDismissListener(this);
        // Bottom padding is left at 0 so the options row can sit flush against the bottom edge.
        containerView = new SheetContainers.PaddedListContainer(8, context, this);
        containerView.setWillNotDraw(false);
        containerView.setPadding(backgroundPaddingLeft, backgroundPaddingTop, backgroundPaddingLeft, 0);


        actionBarLayout = new ActionBarLayout(context);
        fragmentStack = new ArrayList();
        // The fragment stack must be attached before presentFragment below, which adds the preview
        // fragment into it.
        actionBarLayout.setFragmentStack(fragmentStack);
        actionBarLayout.setDelegate(this);

        chatActivity = new ParentFragment(args);
        NavigationParams chatParams = new NavigationParams(chatActivity);
        // The preview is shown at once and without a transition, and it becomes the single
        // fragment the click listener's size check expects.
        chatParams.removeLast = true;
        chatParams.noAnimation = true;
        chatParams.checkPresentFromDelegate = true;
        chatParams.preview = false;
        actionBarLayout.presentFragment(chatParams);

        actionBarLayout.setClipChildren(true);

        final LinearLayout ll = new LinearLayout(context);
        ll.removeAllViews();
        ll.setBackgroundColor(Theme.getColor(null, Theme.isCurrentThemeDark() ? Theme.key_optionsBarBackgroundDark : Theme.key_optionsBarBackground, false));
        // Item and icon arrays are rebuilt only from this snapshot of the dialog. Pinned, muted,
        // favourite and hidden states are fixed when the sheet opens and are not refreshed while
        // it is shown.
        final TLRPC.Dialog dialog = MessagesController.getInstance(currentAccount).dialogsById.get(did);
        if (dialog != null) {
            // Picks between the channel/megagroup layout and the chat/user layout below. Both
            // layouts keep the same nine positions, so one index switch in the listener serves
            // both.
            boolean isPinned = PeerUtils.isChannel(dialog);
            boolean isFav = ContactsController.getInstance(currentAccount).isFavorite(did);
            boolean isHidden = ContactsController.getInstance(currentAccount).isDialogHidden(did);
            CharSequence[] items;
            int[] icons;
            final boolean pinned = dialog.pinned;
            // secret chat ids sit in the lower 32 bits of the dialog id
            final int encryptedChatId = (int) (0xffffffffL & did);
            final boolean isChannelOrGroup = PeerUtils.isChatDialogId(did);

            TLRPC.EncryptedChat encryptedChat = PeerUtils.isEncryptedDialogId(did) ? MessagesController.getInstance(currentAccount).getEncryptedChat(encryptedChatId) : null;
            // For a secret chat the user is the peer of the encrypted chat. For a plain user
            // dialog it is looked up by did. For group or channel dialogs it stays null.
            TLRPC.User user = encryptedChat != null ? MessagesController.getInstance(currentAccount).getUser(encryptedChat.user_id) : (!isChannelOrGroup && PeerUtils.isUserDialogId(did)) ? MessagesController.getInstance(currentAccount).getUser(did) : null;
            // Chat ids are stored positive while chat dialog ids are negative, hence the negation.
            TLRPC.Chat chat = isChannelOrGroup ? MessagesController.getInstance(currentAccount).getChat(-did) : null;
            boolean isBot = user != null && user.bot;
            final boolean isEncryptedChat = PeerUtils.isEncryptedDialogId(did);
            boolean isMuted = MessagesController.getInstance(currentAccount).isDialogMuted(did, 0, null);

            // Index 3 differs by chat kind. A megagroup without a username offers a plain clear,
            // while one with a username, or a channel, offers a cache clear.
            if (isPinned) {
                if (chat != null && chat.megagroup) {
                    items = new CharSequence[]{
                            LocaleController.getString(R.string.Open, null),
                            pinned || canAddToFolder(false) ? LocaleController.getString(pinned ? R.string.UnpinFromTop : R.string.PinToTop, null) : null,
                            LocaleController.getString(R.string.MarkAsRead, null),
                            LocaleController.getString(TextUtils.isEmpty(chat.username) ? R.string.ClearHistory : R.string.ClearHistoryCache, null),
                            LocaleController.getString(R.string.LeaveMegaMenu, null),
                            LocaleController.getString(isMuted ? R.string.UnmuteNotifications : R.string.MuteNotifications, null),
                            LocaleController.getString(isFav ? R.string.UnFavDialog : R.string.AddFavDialog, null),
                            LocaleController.getString(R.string.DialogCategoriesAdd, null),
                            LocaleController.getString(isHidden ? R.string.UnHideDialog : R.string.HideDialog, null),
                    };
                } else {
                    items = new CharSequence[]{
                            LocaleController.getString(R.string.Open, null),
                            pinned || canAddToFolder(false) ? LocaleController.getString(pinned ? R.string.UnpinFromTop : R.string.PinToTop, null) : null,
                            LocaleController.getString(R.string.MarkAsRead, null),
                            LocaleController.getString(R.string.ClearHistoryCache, null),
                            LocaleController.getString(R.string.LeaveChannelMenu, null),
                            LocaleController.getString(isMuted ? R.string.UnmuteNotifications : R.string.MuteNotifications, null),
                            LocaleController.getString(isFav ? R.string.UnFavDialog : R.string.AddFavDialog, null),
                            LocaleController.getString(R.string.DialogCategoriesAdd, null),
                            LocaleController.getString(isHidden ? R.string.UnHideDialog : R.string.HideDialog, null),

                    };
                }
                // The icon array is indexed in step with items, so icons[i] belongs to items[i]
                // even when items[1] is null.
                icons = new int[]{
                        R.drawable.msg_open_chat,
                        pinned ? R.drawable.msg_unpin : R.drawable.msg_pin,
                        R.drawable.msg_markread,
                        R.drawable.msg_clear,
                        R.drawable.msg_leave,
                        isMuted ? R.drawable.msg_unmute : R.drawable.msg_mute,
                        isFav ? R.drawable.msg_unfave : R.drawable.msg_fave,
                        R.drawable.msg_category_add,
                        isHidden ? R.drawable.msg_unhide : R.drawable.msg_hide

                };
            } else {
                final boolean isChat = isChannelOrGroup;

                // With neither a chat nor a user resolved, for example a secret chat whose peer
                // user is not loaded, no buttons are built.
                if (chat != null || user != null) {
                    items = new CharSequence[]{
                            LocaleController.getString(R.string.Open, null),
                            pinned || canAddToFolder(isEncryptedChat) ? LocaleController.getString(pinned ? R.string.UnpinFromTop : R.string.PinToTop, null) : null,
                            LocaleController.getString(R.string.MarkAsRead, null),
                            LocaleController.getString(R.string.ClearHistory, null),
                            LocaleController.getString(isChat ? R.string.DeleteChat : R.string.Delete, null),
                            LocaleController.getString(isMuted ? R.string.UnmuteNotifications : R.string.MuteNotifications, null),
                            LocaleController.getString(isFav ? R.string.UnFavDialog : R.string.AddFavDialog, null),
                            LocaleController.getString(R.string.DialogCategoriesAdd, null),
                            LocaleController.getString(isHidden ? R.string.UnHideDialog : R.string.HideDialog, null)
                    };
                    icons = new int[]{
                            R.drawable.msg_open_chat,
                            pinned ? R.drawable.msg_unpin : R.drawable.msg_pin,
                            R.drawable.msg_markread,
                            R.drawable.msg_clear,
                            isChat ? R.drawable.msg_leave : R.drawable.msg_delete,
                            isMuted ? R.drawable.msg_unmute : R.drawable.msg_mute,
                            isFav ? R.drawable.msg_unfave : R.drawable.msg_fave,
                            R.drawable.msg_category_add,
                            isHidden ? R.drawable.msg_unhide : R.drawable.msg_hide
                    };
                } else {
                    items = null;
                    icons = null;
                }
            }

            if (items != null) {
                final boolean isBotFinal = isBot;
                // The tag is the original array index, not the visible position, so skipping a
                // null pin item does not shift the meaning of later buttons.
                View.OnClickListener onClickListener = v -> {
                    // Clicks are ignored once the preview has pushed further fragments or emptied
                    // its stack, and when the host fragment has no activity to show dialogs in.
                    if (v.getTag() == null || baseFragment.getParentActivity() == null || actionBarLayout.getFragmentStack().size() != 1) {
                        return;
                    }
                    int which = (Integer) v.getTag();
                    if (isPinned) {
                        if (which == 0) {
                            openChat();
                        } else if (which == 1) {
                            // Flips the pin state captured at construction. A second press in the
                            // same sheet is not possible because the sheet is dismissed after each
                            // click.
                            MessagesController.getInstance(currentAccount).pinDialog(dialogId, !pinned, null, 0L);
                        } else if (which == 2) {
                            // Despite its name, togglePin marks the dialog and its mentions as
                            // read, which matches the MarkAsRead item at index 2.
                            togglePin(dialog);
                        } else if (which == 6) {
                            toggleFavorite(did);
                        } else if (which == 7) {
                            showCategoryPicker(did);
                        } else if (which == 8) {
                            toggleHidden(did);
                        } else if (which == 5) {
                            toggleMute(did);
                        } else if (which == 3 || which == 4) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(baseFragment.getParentActivity());
                            builder.dialog.title = LocaleController.getString(R.string.AppName, null);
                            if (which == 3) {
                                // The message follows the same split as the item label. A
                                // megagroup without a username gets the plain clear-history text,
                                // one with a username gets the group text, and anything else gets
                                // the channel text.
                                if (chat != null && chat.megagroup) {
                                    if (TextUtils.isEmpty(chat.username)) {
                                        builder.dialog.message = LocaleController.getString(R.string.AreYouSureClearHistory, null);
                                    } else {
                                        builder.dialog.message = LocaleController.getString(R.string.AreYouSureClearHistoryGroup, null);
                                    }
                                } else {
                                    builder.dialog.message = LocaleController.getString(R.string.AreYouSureClearHistoryChannel, null);
                                }
                                // Runs only on OK. The lambda holds this sheet, whose dialogId
                                // field is still readable after the sheet has been dismissed.
                                builder.setPositiveButton(LocaleController.getString(R.string.OK, null), (dialogInterface, button) -> clearOrLeaveChat(this, chat));
                            } else {
                                if (chat != null && chat.megagroup) {
                                    builder.dialog.message = LocaleController.getString(R.string.MegaLeaveAlert, null);
                                } else {
                                    builder.dialog.message = LocaleController.getString(R.string.ChannelLeaveAlert, null);
                                }
                                // Removes the current user from the chat rather than deleting
                                // local history.
                                builder.setPositiveButton(LocaleController.getString(R.string.OK, null), (dialogInterface, button) -> removeDialogFromFolder(this));
                            }
                            builder.setNegativeButton(LocaleController.getString(R.string.Cancel, null), null);
                            baseFragment.showDialog(builder.dialog);
                        }
                    } else {
                        if (which == 0) {
                            openChat();
                        } else if (which == 1) {
                            MessagesController.getInstance(currentAccount).pinDialog(dialogId, !pinned, null, 0L);
                        } else if (which == 2) {
                            togglePin(dialog);
                        } else if (which == 6) {
                            toggleFavorite(did);
                        } else if (which == 7) {
                            showCategoryPicker(did);
                        } else if (which == 8) {
                            toggleHidden(did);
                        } else if (which == 5) {
                            toggleMute(did);
                        } else if (which == 3 || which == 4) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(baseFragment.getParentActivity());
                            builder.dialog.title = LocaleController.getString(R.string.AppName, null);
                            if (which == 3) {
                                builder.dialog.message = LocaleController.getString(R.string.AreYouSureClearHistory, null);
                            } else {
                                // The delete confirmation is worded as delete-and-exit for chats
                                // and as a plain delete for users and secret chats.
                                if (isChannelOrGroup) {
                                    builder.dialog.message = LocaleController.getString(R.string.AreYouSureDeleteAndExit, null);
                                } else {
                                    builder.dialog.message = LocaleController.getString(R.string.AreYouSureDeleteThisChat, null);
                                }
                            }
                            // which is captured so performDeleteAction can tell a history clear
                            // (3) from a delete (4).
                            builder.setPositiveButton(LocaleController.getString(R.string.OK, null), (dialogInterface, button) -> performDeleteAction(this, which, isChannelOrGroup, chat, isBotFinal));
                            builder.setNegativeButton(LocaleController.getString(R.string.Cancel, null), null);
                            baseFragment.showDialog(builder.dialog);
                        }
                    }
                    // Runs after every handled click, including the ones that only opened a
                    // confirmation, so the sheet never stays open behind an alert.
                    dismiss();
                };

                // Null items are skipped, so at most nine buttons are added, each with equal
                // weight across the row.
                for (int i = 0; i < items.length; i++) {
                    if (items[i] == null) {
                        continue;
                    }
                    ActionBarMenuItem bottomMessagesActionContainer = new ActionBarMenuItem(
                            baseFragment.getParentActivity(), null,
                            Theme.getColor(null, Theme.isCurrentThemeDark() ? Theme.key_optionsBarIconDark : Theme.key_optionsBarIcon, false),
                            Theme.getColor(null, Theme.isCurrentThemeDark() ? Theme.key_optionsBarIconDark : Theme.key_optionsBarIcon, false)
                    );
                    bottomMessagesActionContainer.setTag(i);
                    bottomMessagesActionContainer.setIcon(icons[i]);
                    bottomMessagesActionContainer.setOnClickListener(onClickListener);
                    ll.addView(bottomMessagesActionContainer, LayoutHelper.Factory.createLinear(1f, -1, -1));
                }
            }
        }
        // The options row is three quarters of the action bar height. The chat preview takes the
        // rest, through a bottom margin of the same size.
        final int height = (int) (ActionBarMetrics.getCurrentActionBarHeight() * 0.75f);
        // Gravity 48 is TOP and 80 below is BOTTOM, so the preview and the button row do not
        // overlap.
        containerView.addView(actionBarLayout, LayoutHelper.Factory.createFrame(-1, -1.0f, 48, 0f, 0f, 0f, height));
        containerView.addView(ll, LayoutHelper.Factory.createFrame(-1, height, 80));
        // Both observers are removed in onDismiss. A sheet that is never dismissed stays
        // registered with the global NotificationCenter.
        NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.themeChangeRequested);
        NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.themeApplied);
        // Dark navigation bar icons are used when the dialog background's perceived brightness is
        // above 0.721, that is, on light backgrounds.
        AndroidUtilities.setLightNavigationBar(container, AndroidUtilities.computePerceivedBrightness(getThemedColor(Theme.key_dialogBackground)) > 0.721f);
    }

    /**
     * Opens the full chat in the host fragment at the message the preview is scrolled to. Secret
     * chats return without opening anything.
     */
    public final void openChat() {
        Bundle bundle = new Bundle();
        int message_id = chatActivity.getScrolledMessageId();
        long did = dialogId;
        if (PeerUtils.isEncryptedDialogId(did)) {
            return;
        } else if (PeerUtils.isUserDialogId(did)) {
            bundle.putLong("user_id", did);
        } else {
            TLRPC.Chat chat = MessagesController.getInstance(currentAccount).getChat(-did);
            // For a group that moved to a channel, the bundle keeps the old id under migrated_to
            // and opens the channel. For example did -100 with migrated_to.channel_id 200 becomes
            // did -200 and chat_id 200.
            if (chat != null && chat.migrated_to != null) {
                bundle.putLong("migrated_to", did);
                did = -chat.migrated_to.channel_id;
            }
            bundle.putLong("chat_id", -did);
        }
        // A message id of 0 means no scroll position, so the key is left out.
        if (message_id != 0) {
            bundle.putInt("message_id", message_id);
        }
        ParentFragment fragment = new ParentFragment(bundle);
        parentFragment.presentFragment(fragment);
    }

    /**
     * Flips the favourite flag only for dialogs MessagesController has loaded. The re-sort and the
     * reload notification are posted either way, so the list refreshes even when nothing changed.
     */
    public final void toggleFavorite(long did) {
        if (ContactsController.getInstance(currentAccount).isFavorite(did)) {
            final ContactsController contactsController = ContactsController.getInstance(currentAccount);
            if (contactsController.getMessagesController().getDialog(did) != null) {
                contactsController.setFavorite(did, false);
            }
        } else {
            final ContactsController contactsController = ContactsController.getInstance(currentAccount);
            if (contactsController.getMessagesController().getDialog(did) != null) {
                contactsController.setFavorite(did, true);
            }
        }
        MessagesController.getInstance(currentAccount).sortDialogs(null);
        NotificationCenter.getInstance(currentAccount).postNotificationName(NotificationCenter.dialogsNeedReload);
    }

    /**
     * Does nothing without an activity or when AndroidUtilities.canToggleHiddenDialogs refuses.
     * Otherwise it flips the hidden state, shows the matching message and reports the change
     * through onHiddenDialogsChanged.
     */
    public final void toggleHidden(long did) {
        if (parentFragment.getParentActivity() == null) {
            return;
        }
        if (AndroidUtilities.canToggleHiddenDialogs(parentFragment)) {
            boolean wasHidden = ContactsController.getInstance(currentAccount).isDialogHidden(did);
            if (wasHidden) {
                ContactsController.getInstance(currentAccount).unhideDialog(did, true);
                com.google.android.gms.measurement.internal.UiHelpers.showActivityToast(null, R.string.HiddenShowDialog, parentFragment.getParentActivity(), 0);
            } else {
                ContactsController.getInstance(currentAccount).hideDialog(did, true);
                com.google.android.gms.measurement.internal.UiHelpers.showActivityToast(null, R.string.HiddenHideDialog, parentFragment.getParentActivity(), 0);
            }
            AndroidUtilities.onHiddenDialogsChanged(parentFragment);
        }
    }

    /**
     * Asymmetric toggle. An unmuted dialog only gets the mute alert, where the user picks the
     * duration, while a muted one is unmuted here directly.
     */
    public final void toggleMute(long didd) {
        if (parentFragment.getParentActivity() == null) {

            return;
        }
        boolean mutedd = MessagesController.getInstance(currentAccount).isDialogMuted(didd, 0, null);
        if (!mutedd) {
            parentFragment.showDialog(AlertsCreator.createMuteAlert(didd, 0, parentFragment, null));
            return;
        }
        TLRPC.Dialog dialog = MessagesController.getInstance(currentAccount).dialogsById.get(didd);
        // Unmuting needs the loaded dialog to update its notify_settings. Without it nothing is
        // written.
        if (dialog == null) {
            return;
        }
        SharedPreferences.Editor editor = MessagesController.getInstance(currentAccount).notificationsPreferences.edit();
        // Writes 0 for notify2_ and zeroes the stored dialog flags, then commits before the server
        // update is sent. A fresh settings object replaces the dialog's old mute values in memory.
        editor.putInt("notify2_" + dialog.id, 0);
        MessagesStorage.getInstance(currentAccount).setDialogFlags(dialog.id, 0);
        editor.commit();
        TLRPC.TL_peerNotifySettings settings = new TLRPC.TL_peerNotifySettings();
        dialog.notify_settings = settings;
        NotificationsController.getInstance(currentAccount).updateServerNotificationsSettings(dialog.id, 0, true);
    }

    public final void showCategoryPicker(long did) {
        if (parentFragment.getParentActivity() == null) {
            return;
        }
        // Unread counts are filled in before the empty check. An empty list shows a message
        // instead of an empty picker.
        ArrayList<DialogCategory> categories = CategoryManager.getInstance(currentAccount).loadCategories(0L, false, true);
        CategoryManager.getInstance(currentAccount).updateUnreadCounts(categories);
        if (categories.isEmpty()) {
            com.google.android.gms.measurement.internal.UiHelpers.showActivityToast(null, R.string.DialogCategoriesEmpty, parentFragment.getParentActivity(), 0);
            return;
        }
        ArrayList<CharSequence> items = new ArrayList<>();
        // Titles are added in category order, so the picker's which index maps straight back to
        // categories.get(which) in addDialogToCategory.
        for (DialogCategory category : categories) {
            items.add(category.name);
        }
        ActionBarLayout2 sheet = LayoutUtils.createActionBar(parentFragment.getParentActivity(), false, false, null);
        sheet.items = items.toArray(new CharSequence[0]);
        // Keeps the loaded category list and did in the lambda. The choice can arrive after this
        // sheet was dismissed, so only fields that stay valid are used.
        sheet.onClickListener = (dialogInterface, which) -> addDialogToCategory(this, categories, did, which);
        parentFragment.showDialog(sheet);
    }

    /**
     * Adds did to the chosen category once. It returns quietly when the dialog is no longer loaded
     * or is already a member, so repeat picks do not create duplicates.
     */
    public static void addDialogToCategory(DialogOptionsSheet sheet, ArrayList<DialogCategory> categories, long did, int which) {
        DialogCategory category = categories.get(which);
        TLRPC.Dialog dialog = MessagesController.getInstance(sheet.currentAccount).dialogsById.get(did);
        if (dialog == null) {
            return;
        }
        if (category.dialogIds.contains(did)) {
            return;
        }
        // The in-memory list is updated before CategoryManager persists the one-element id list,
        // so a later contains check sees the dialog even before storage finishes.
        category.dialogIds.add(did);
        ArrayList<Long> dialogIds = new ArrayList<>();
        dialogIds.add(did);
        CategoryManager.getInstance(sheet.currentAccount).addDialogsToCategory(category, dialogIds);
        com.google.android.gms.measurement.internal.UiHelpers.showActivityToast(null, R.string.DialogCategoriesAdded, sheet.parentFragment.getParentActivity(), 0);
    }

    /**
     * A megagroup without a username has its history deleted with mode 1. Channels and public
     * groups use mode 2. keep_history is false in both cases.
     */
    public static void clearOrLeaveChat(DialogOptionsSheet sheet, TLRPC.Chat chat) {
        final long did = sheet.dialogId;
        if (chat != null && chat.megagroup && TextUtils.isEmpty(chat.username)) {
            MessagesController.getInstance(sheet.currentAccount).deleteDialog(1, did, false);
        } else {
            MessagesController.getInstance(sheet.currentAccount).deleteDialog(2, did, false);
        }
    }

    /**
     * Leaves the chat as the current user. On tablets, closeChats is posted so a chat view opened
     * beside the list closes too.
     */
    public static void removeDialogFromFolder(DialogOptionsSheet sheet) {
        MessagesController.getInstance(sheet.currentAccount).deleteParticipantFromChat(-sheet.dialogId, UserConfig.getInstance(sheet.currentAccount).getCurrentUser());
        if (AndroidUtilities.isTabletMode(false)) {
            NotificationCenter.getInstance(sheet.currentAccount).postNotificationName(NotificationCenter.closeChats, sheet.dialogId);
        }
    }

    /**
     * Option 3 deletes history only, with mode 1. Any other option deletes or leaves the dialog.
     * Groups the user still belongs to are left through deleteParticipantFromChat, while other
     * groups, users and secret chats are deleted with mode 0.
     */
    public static void performDeleteAction(DialogOptionsSheet sheet, int option, boolean isChat, TLRPC.Chat chat, boolean isBot) {
        final long did = sheet.dialogId;
        if (option == 3) {
            MessagesController.getInstance(sheet.currentAccount).deleteDialog(1, did, false);
        } else {
            if (isChat) {
                if (ChatObject.isNotInChat(chat)) {
                    MessagesController.getInstance(sheet.currentAccount).deleteDialog(0, did, false);
                } else {
                    MessagesController.getInstance(sheet.currentAccount).deleteParticipantFromChat(-did, MessagesController.getInstance(sheet.currentAccount).getUser(UserConfig.getInstance(sheet.currentAccount).getClientUserId()));
                }
            } else {
                MessagesController.getInstance(sheet.currentAccount).deleteDialog(0, did, false);
            }
            // Bots are also blocked after the delete, so they cannot message again.
            if (isBot) {
                MessagesController.getInstance(sheet.currentAccount).blockPeer(did);
            }
            if (AndroidUtilities.isTabletMode(false)) {
                NotificationCenter.getInstance(sheet.currentAccount).postNotificationName(NotificationCenter.closeChats, did);
            }
        }
    }

    /**
     * Counts pinned dialogs only at the head of the folder's list, skipping folder entries and
     * stopping at the first unpinned one. Secret and other pinned dialogs are counted apart, and
     * each count is compared with the same limit.
     */
    public final boolean canAddToFolder(boolean isEnc) {
        ArrayList<TLRPC.Dialog> dialogs = MessagesController.getInstance(currentAccount).getDialogs(folderId);
        int eCount = 0;
        int cCount = 0;
        for (int i = 0, N = dialogs.size(); i < N; i++) {
            TLRPC.Dialog dlg = dialogs.get(i);
            if (dlg instanceof TLRPC.TL_dialogFolder) {
                continue;
            }
            if (dlg.pinned) {
                if (PeerUtils.isEncryptedDialogId(dlg.id)) {
                    eCount++;
                } else {
                    cCount++;
                }
            } else {
                break;
            }
        }
        int maxPinnedCount;
        // The limit depends on whether folderId is non-zero and whether the account is premium,
        // giving one of four MessagesController values.
        if (folderId != 0) {
            if (UserConfig.getInstance(currentAccount).isPremium()) {
                maxPinnedCount = MessagesController.getInstance(currentAccount).maxFolderPinnedDialogsCountPremium;
            } else {
                maxPinnedCount = MessagesController.getInstance(currentAccount).maxFolderPinnedDialogsCountDefault;
            }
        } else {
            if (UserConfig.getInstance(currentAccount).isPremium()) {
                maxPinnedCount = MessagesController.getInstance(currentAccount).maxPinnedDialogsCountPremium;
            } else {
                maxPinnedCount = MessagesController.getInstance(currentAccount).maxPinnedDialogsCountDefault;
            }
        }
        // One more pin must still fit. For example, with 5 pinned regular dialogs and a limit of
        // 5, 5 + 1 <= 5 is false, so the pin item is hidden.
        if (isEnc) {
            return eCount + 1 <= maxPinnedCount;
        } else {
            return cCount + 1 <= maxPinnedCount;
        }
    }

    /**
     * Marks mentions and then the whole dialog as read up to top_message. The parameter is one
     * dialog despite its plural name.
     */
    public final void togglePin(TLRPC.Dialog dialogs) {
        MessagesController.getInstance(currentAccount).markMentionsAsRead(dialogs.id, 0L);
        MessagesController.getInstance(currentAccount).markDialogAsRead(dialogs.id, dialogs.top_message, dialogs.top_message, dialogs.last_message_date, false, 0L, 0, true, 0);
    }

    /**
     * Static accessor for the protected top background padding.
     */
    public static int getTop(DialogOptionsSheet dlgOpt) {
        return dlgOpt.backgroundPaddingTop;
    }

    @Override
    public boolean needAddFragmentToStack(ActionBarLayout actionBarLayout, BaseFragment chatActivity) {
        return true;
    }

    /**
     * themeChangeRequested reads the theme, night flag and previous accent from positions 0, 1 and
     * 3 of the payload and animates the embedded layout. themeApplied animates with accent -1 only
     * when no theme animation is already running, so it does not cut in on one.
     */
    @Override
    public void didReceivedNotification(int id, int account, Object... objects) {
        if (id == NotificationCenter.themeChangeRequested) {
            ThemeInfo themeInfo = (ThemeInfo) objects[0];
            boolean nightTheme = (Boolean) objects[1];
            int prevAnimatedThemeAccent = (Integer) objects[3];
            actionBarLayout.animateThemedValues(new ThemeAnimationSettings(themeInfo, prevAnimatedThemeAccent, nightTheme, false, false), null);
        } else if (id == NotificationCenter.themeApplied) {
            ThemeInfo applied = Theme.getActiveTheme(currentAccount);
            if (!Theme.isAnimatingTheme) {
                actionBarLayout.animateThemedValues(new ThemeAnimationSettings(applied, -1, false, false, true), null);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume keys get special handling only while the preview has fragments and the photo
        // viewer is not showing.
        if (!fragmentStack.isEmpty() && (!PhotoViewer.hasInstance() || !PhotoViewer.getInstance().isVisible())) {
            // Only the first key-down is considered, so a held key does not retrigger video
            // playback.
            if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN)) {
                BaseFragment lastFragment = (BaseFragment) androidx.car.app.utils.MiscUtils.fromEnd(1, fragmentStack);
                // The fragment picked from the stack gets a chance to play a visible video. When
                // it does, the key is consumed and the volume does not change.
                if (lastFragment instanceof DialogsActivity) {
                    if (((DialogsActivity) lastFragment).maybePlayVisibleVideo()) {
                        return true;
                    }
                } else if (lastFragment instanceof ProfileActivity) {
                    if (((ProfileActivity) lastFragment).maybePlayVisibleVideo()) {
                        return true;
                    }
                } else if (lastFragment instanceof ParentFragment) {
                    if (((ParentFragment) lastFragment).maybePlayVisibleVideo()) {
                        return true;
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onMeasureOverride(int[] messages) {

    }

    @Override
    public void onThemeProgress(float translationX) {

    }

    @Override
    public void onRebuildAllFragments(ActionBarLayout actionBarLayout, boolean animated) {
        // Rebuilds this sheet's own layout and ignores the layout passed in, which is the only one
        // this delegate serves.
        this.actionBarLayout.rebuildAllFragmentViews(animated, animated);
    }

    @Override
    public boolean onPreIme() {
        return false;
    }

    /**
     * Closing the last fragment also dismisses the sheet, so the user never sees an empty preview
     * area. Returning true still lets the layout close the fragment.
     */
    @Override
    public boolean needCloseLastFragment(ActionBarLayout actionBarLayout) {
        if (actionBarLayout.getFragmentStack().size() <= 1) {
            dismiss();
        }
        return true;
    }

    /**
     * Back first closes an open photo viewer. After that, the root fragment may consume the press,
     * and the sheet only closes or pops when it returns true.
     */
    @Override
    public void onBackPressed() {
        if (PhotoViewer.getInstance().isVisible()) {
            PhotoViewer.getInstance().closePhoto(true, false);
            return;
        }
        if (actionBarLayout.getFragmentStack().isEmpty()) {
            super.onBackPressed();
        } else if (((BaseFragment) actionBarLayout.getFragmentStack().get(0)).onBackPressed(true)) {
            // With a single fragment, back dismisses the whole sheet. Otherwise it pops only the
            // top fragment pushed over the preview.
            if (actionBarLayout.getFragmentStack().size() == 1) {
                super.onBackPressed();
            } else {
                actionBarLayout.closeLastFragment();
            }
        }
    }

    /**
     * Undoes the constructor's setup: clears the static instance, drops both theme observers and
     * removes all fragments so they are torn down with the sheet.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        instance = null;
        NotificationCenter.getGlobalInstance().removeObserver(this, NotificationCenter.themeChangeRequested);
        NotificationCenter.getGlobalInstance().removeObserver(this, NotificationCenter.themeApplied);
        actionBarLayout.removeAllFragments();
    }

    /**
     * Resumes the embedded fragments after the dialog has started.
     */
    @Override
    public void onStart() {
        super.onStart();
        actionBarLayout.onResume();
    }

    /**
     * Pauses the fragments before the dialog stops, the reverse of onStart.
     */
    @Override
    public void onStop() {
        actionBarLayout.onPause();
        super.onStop();
    }

    @Override
    public boolean needPresentFragment(ActionBarLayout actionBarLayout, NavigationParams action) {
        BaseFragment fragment = action.fragment;
        return true;
    }

    /**
     * Skips sheets that are hidden or already dismissed. Fragments are removed before dismiss, and
     * onDismiss then clears instance.
     */
    public static void dismissCurrent() {
        if (DialogOptionsSheet.instance != null && DialogOptionsSheet.instance.isShowing() && !DialogOptionsSheet.instance.isDismissed()) {
            DialogOptionsSheet.instance.actionBarLayout.removeAllFragments();
            DialogOptionsSheet.instance.dismiss();
        }
    }

    /**
     * Optionally gives a 50 ms haptic tick after showing, controlled by
     * AppPreferences.chatPreviewVibrate. On API 26 and later, amplitude -1 is
     * VibrationEffect.DEFAULT_AMPLITUDE. Any exception is logged and the sheet stays open.
     */
    @Override
    public void show() {
        super.show();
        if (!AppPreferences.chatPreviewVibrate) {
            return;
        }
        try {
            Vibrator it = (Vibrator) ApplicationContextHolder.applicationContext.getSystemService(Context.VIBRATOR_SERVICE);
            if (it != null) {
                if (Build.VERSION.SDK_INT >= 26) {
                    it.vibrate(VibrationEffect.createOneShot(50, -1));
                } else {
                    it.vibrate(50);
                }
            }
        } catch (Exception e) {
            FileLog.e(e);
        }
    }

    /**
     * Swipe-to-dismiss is turned off, so the sheet closes only through back, a button click or
     * dismissCurrent.
     */
    @Override
    public boolean canDismissWithSwipe() {
        return false;
    }
}
