/*
 * Shows a horizontal list of peers that slides out beside a round toggle button, either as chat
 * dialogs (type 0) or as filtered user ids (type 1). Type 2 is a narrower 54dp variant that
 * ignores height changes and has no long-click on its button. Setters for the dialog type, member
 * type and member list all funnel into updateFilteredMembers, which refills dialogs or
 * filteredMembers and then refreshes the adapter. setExpanded shows or hides the list container
 * and turns the button icon, telling the delegate when it starts and ends. setContainerVisible
 * fades the whole container, button included.
 */
package org.telegram.ui.Components;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.AppPreferences;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.ContactsController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.PeerUtils;
import org.telegram.messenger.R;
import org.telegram.messenger.UserConfig;
import org.telegram.messenger.ViewHelper;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeBinder;
import org.telegram.ui.PeerListView;
import themes.ThemeDrawableFactory;
import org.telegram.ui.ActionBar.GlassBackgrounds.DrawableFactory;
import containers.PaddedListContainer;
import org.telegram.messenger.GlassEffect.GlassDrawable;
import org.telegram.ui.ActionBar.GlassColors.GlassColorProvider;
import buttons.PeerSelectorButton;
import managers.HorizontalLayoutManager;
import org.telegram.ui.Components.LayoutHelper;

public final class PeerSelectorView extends FrameLayout {
    /**
     * Filter for type 1: 0 keeps every member, 1 keeps bots, 2 contacts, 3 mutual contacts, 4
     * premium users and 5 non-premium users. Any other value leaves the list empty.
     */
    public int memberType;
    /**
     * 0 copies the account's default dialog list. Negative codes select dialogs in loadDialogs: -1
     * any, -2 non-bot users, -3 bots, -4 non-channel chats, -5 megagroups, -6 broadcasts, -7 chats
     * the user administers or created.
     */
    public int dialogsType;
    public boolean expanded;
    public PeerSelectorDelegate delegate;
    public final Path path = new Path();
    public final RectF rect = new RectF();
    public final int currentAccount;
    public final ArrayList<TLRPC.Dialog> dialogs;
    public final ArrayList<Long> members;
    public final ArrayList<Long> filteredMembers;
    public final ActionBarDelegate resourcesProvider;
    public final boolean startAligned;
    public final int type;
    /**
     * In dp. Despite the name, onMeasure uses it as the view's exact height, and it sizes the list
     * row.
     */
    public int width;
    public boolean visible;

    public final FrameLayout container;
    public final PaddedListContainer listContainer;
    public final PeerListView listView;
    public final PeerSelectorAdapter adapter;
    private final PeerSelectorButton buttonView;
    public final GlassDrawable backgroundDrawable;

    /**
     * The list container starts collapsed and GONE, so the view shows only its button until
     * setExpanded(true) is called.
     */
    public PeerSelectorView(final Context context, final boolean startAligned, final int type, final ActionBarDelegate resourcesProvider, final GlassColorProvider colorProvider, final DrawableFactory drawableFactory) {
        super(context);
        this.currentAccount = UserConfig.selectedAccount;
        this.dialogs = new ArrayList<TLRPC.Dialog>();
        this.members = new ArrayList<Long>();
        this.filteredMembers = new ArrayList<Long>();
        this.resourcesProvider = resourcesProvider;
        this.startAligned = startAligned;
        this.type = type;
        this.width = 80;
        this.visible = true;
        // Type 2 keeps a fixed 54dp size and loads no dialogs. Type 0 fills dialogs right away,
        // before the adapter exists, so the first bind already has data.
        if (type == 2) {
            this.width = 54;
        }
        else if (type == 0) {
            this.loadDialogs();
        }
        this.setTranslationY((float)(-AndroidUtilities.dp(5.0f)));
        super.addView(this.container = new FrameLayout(context), LayoutHelper.createFrame(-1, this.width + 14));
        this.container.setClickable(false);
        this.listContainer = new PaddedListContainer(7, context, this);
        this.listContainer.setPadding(AndroidUtilities.dp(7.0f), AndroidUtilities.dp(7.0f), AndroidUtilities.dp(7.0f), AndroidUtilities.dp(7.0f));
        // The 42dp margin on the button's side, left when startAligned and right otherwise, keeps
        // the list clear of the button. Gravity 51 is top|left.
        this.container.addView(this.listContainer, LayoutHelper.createFrameWithMargins(-1, this.width + 14, 51, (float)(startAligned ? 42 : 0), 0.0f, (float)(startAligned ? 0 : 42), 0.0f));
        final PeerListView listView = new PeerListView(context, 3);
        (this.listView = listView).setBackgroundColor(0);
        listView.setItemAnimator(null);
        listView.setLayoutAnimation(null);
        final LinearLayoutManager layoutManager = new HorizontalLayoutManager(context, 4);
        layoutManager.setOrientation(0);
        listView.setLayoutManager(layoutManager);
        listView.setAdapter(this.adapter = new PeerSelectorAdapter(this, context));
        listView.setOnItemClickListener(new ItemClickListener(this, 5));
        listView.setOnItemLongClickListener(new ItemLongClickListener(this, 29));
        ThemeBinder.bind(listView, 21, Theme.keyListText, resourcesProvider);
        if (type == 2) {
            this.listContainer.addView(listView, LayoutHelper.createFrameGravity(-2, this.width, 17));
        }
        else {
            // Type 2 wraps the list's width and centers it, while other types stretch it across
            // the container and center it vertically.
            this.listContainer.addView(listView, LayoutHelper.createFrameGravity(-1, this.width, 16));
        }
        final TextView textView = new TextView(context);
        ViewHelper.setTextAndSize(null, R.string.ListEmpty, textView, 1, 18.0f);
        textView.setGravity(17);
        ThemeBinder.text(textView, Theme.keyListText, resourcesProvider);
        this.listContainer.addView(textView, LayoutHelper.createFrameGravity(-1, -1, 17));
        // The "empty list" text shows in place of the list whenever the adapter has no items.
        listView.setEmptyView(textView);
        this.buttonView = PeerSelectorButton.create(context, drawableFactory, colorProvider, resourcesProvider, R.drawable.msg_arrowright, 44);
        // The button sits at the top, on the left when startAligned and on the right otherwise.
        this.container.addView(this.buttonView, LayoutHelper.createFrameGravity(48, 48, (startAligned ? 3 : 5) | 48));
        this.buttonView.setOnClickListener(new ButtonClickListener(this, 12));
        if (type != 2) {
            this.buttonView.setOnLongClickListener(new ButtonLongClickListener(this, 0));
        }
        this.backgroundDrawable = drawableFactory.create(this.listContainer, ThemeDrawableFactory.create(resourcesProvider), false);
        this.backgroundDrawable.setRadius((float)AndroidUtilities.dp(18.0f));
        this.backgroundDrawable.setInset((float)AndroidUtilities.dp(7.0f));
        this.listContainer.setBackground(this.backgroundDrawable);
        // These are the same collapsed values setExpanded(false) applies, so the first expand
        // animates from a consistent state.
        this.listContainer.setAlpha(0.0f);
        this.listContainer.setScaleX(0.2f);
        this.listContainer.setScaleY(0.5f);
        this.listContainer.setVisibility(8);
        // expanded is still false here, so the icon starts at 0° when startAligned and 180°
        // otherwise, matching the collapsed rotation in setExpanded.
        if (this.buttonView.getIconView() != null) {
            final ImageView iconView = this.buttonView.getIconView();
            int rotation;
            if (startAligned) {
                rotation = (this.expanded ? 180 : 0);
            }
            else {
                rotation = (this.expanded ? 0 : 180);
            }
            iconView.setRotation((float)rotation);
        }
        this.updateColors();
    }

    /**
     * Type 2 rebuilds nothing, but the adapter is still refreshed.
     */
    public void updateFilteredMembers() {
        final int type = this.type;
        if (type == 0) {
            this.loadDialogs();
        }
        else if (type == 1) {
            this.filteredMembers.clear();
            if (this.memberType == 0) {
                this.filteredMembers.addAll(this.members);
            }
            else {
                // Users not found through MessagesController are skipped, so a member can vanish
                // from the filtered list even though its id is still in members.
                for (final Long id : this.members) {
                    final TLRPC.User user = MessagesController.getInstance(this.currentAccount).getUser(id);
                    if (user == null) {
                        continue;
                    }
                    switch (this.memberType) {
                        default: {
                            continue;
                        }
                        case 5: {
                            if (user.premium) {
                                continue;
                            }
                            this.filteredMembers.add(id);
                            continue;
                        }
                        case 4: {
                            if (!user.premium) {
                                continue;
                            }
                            this.filteredMembers.add(id);
                            continue;
                        }
                        case 3: {
                            if (!user.mutual_contact) {
                                continue;
                            }
                            this.filteredMembers.add(id);
                            continue;
                        }
                        case 2: {
                            if (!user.contact) {
                                continue;
                            }
                            this.filteredMembers.add(id);
                            continue;
                        }
                        case 1: {
                            if (!user.bot) {
                                continue;
                            }
                            this.filteredMembers.add(id);
                            continue;
                        }
                    }
                }
            }
        }
        this.adapter.notifyDataSetChanged();
    }

    /**
     * The second flag picks animated or immediate change, and a call that matches the current
     * state does nothing. The immediate path hides the container (GONE) at alpha 0 so it no longer
     * takes touches or layout.
     */
    public void setContainerVisible(final boolean visible, final boolean animated) {
        if (this.visible == visible) {
            return;
        }
        this.visible = visible;
        if (animated) {
            final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.container, View.ALPHA, new float[] { (float)(visible ? 1 : 0) });
            ofFloat.addListener(new AnimatorEndListener2(this, 0));
            ofFloat.start();
        }
        else {
            this.container.setAlpha((float)(visible ? 1 : 0));
            final FrameLayout container = this.container;
            int visibility;
            if (container.getAlpha() == 0.0f) {
                visibility = 8;
            }
            else {
                visibility = 0;
            }
            container.setVisibility(visibility);
        }
    }

    /**
     * onExpandStart fires before any change. onExpandEnd is called here only on the immediate
     * path. The click sound plays on both paths.
     */
    public void setExpanded(final boolean expanded, final boolean animated) {
        if (this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;
        if (this.delegate != null) {
            this.delegate.onExpandStart(expanded, animated);
        }
        final boolean startAligned = this.startAligned;
        float pivotX;
        // The scale pivot sits near the button, so the list grows out of it. Example: measured
        // width 1080px and dp(58)=174 put the pivot at x=906.
        if (startAligned) {
            pivotX = (float)AndroidUtilities.dp(10.0f);
        }
        else {
            pivotX = (float)(this.getMeasuredWidth() - AndroidUtilities.dp(58.0f));
        }
        this.listContainer.setPivotX(pivotX);
        this.listContainer.setPivotY((float)AndroidUtilities.dp(10.0f));
        int rotation;
        if (startAligned) {
            rotation = (expanded ? 180 : 0);
        }
        else {
            rotation = (expanded ? 0 : 180);
        }
        // Alpha, both scales and the icon rotation run together for 200ms. The collapsed scale is
        // 0.2 horizontally and 0.5 vertically.
        if (animated) {
            final ArrayList<Animator> list = new ArrayList<Animator>();
            final ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.listContainer, View.ALPHA, new float[] { (float)(expanded ? 1 : 0) });
            ofFloat.addUpdateListener(new AlphaUpdateListener(this, 17));
            list.add(ofFloat);
            list.add(ObjectAnimator.ofFloat(this.listContainer, View.SCALE_X, new float[] { expanded ? 1.0f : 0.2f }));
            list.add(ObjectAnimator.ofFloat(this.listContainer, View.SCALE_Y, new float[] { expanded ? 1.0f : 0.5f }));
            list.add(ObjectAnimator.ofFloat(this.buttonView.getIconView(), View.ROTATION, new float[] { (float)rotation }));
            final AnimatorSet set = new AnimatorSet();
            set.addListener(new AnimatorEndListener2(this, 1));
            set.playTogether(list);
            set.setDuration(200L);
            set.start();
        }
        else {
            this.listContainer.setAlpha((float)(expanded ? 1 : 0));
            this.listContainer.setScaleX(expanded ? 1.0f : 0.2f);
            this.listContainer.setScaleY(expanded ? 1.0f : 0.5f);
            if (this.buttonView.getIconView() != null) {
                this.buttonView.getIconView().setRotation((float)rotation);
            }
            final FrameLayout listContainer = this.listContainer;
            int visibility;
            // The visibility follows the alpha just set: GONE when collapsed, VISIBLE when
            // expanded.
            if (listContainer.getAlpha() == 0.0f) {
                visibility = 8;
            }
            else {
                visibility = 0;
            }
            listContainer.setVisibility(visibility);
            if (this.delegate != null) {
                this.delegate.onExpandEnd();
            }
        }
        this.playSoundEffect(0);
    }

    public void updateColors() {
        this.buttonView.updateColors();
        this.backgroundDrawable.updateColors();
    }

    /**
     * Type 0 copies the default list, filtered or not, whole: no count limit and no self dialog.
     * Other types walk allDialogs and keep at most chatBarsCount matches.
     */
    public void loadDialogs() {
        this.dialogs.clear();
        if (this.dialogsType == 0) {
            this.dialogs.addAll(ContactsController.getInstance(this.currentAccount).filterEnabled ? MessagesController.getInstance(this.currentAccount).filteredDefaultDialogs : MessagesController.getInstance(this.currentAccount).defaultDialogs);
            return;
        }
        final long selfId = UserConfig.getInstance(this.currentAccount).getClientUserId();
        final ArrayList<TLRPC.Dialog> allDialogs = MessagesController.getInstance(this.currentAccount).allDialogs;
        final boolean filterEnabled = ContactsController.getInstance(this.currentAccount).filterEnabled;
        final Iterator<TLRPC.Dialog> iterator = allDialogs.iterator();
        int added = 0;
        while (iterator.hasNext()) {
            final TLRPC.Dialog dialog = iterator.next();
            final boolean filtered = ContactsController.getInstance(this.currentAccount).isDialogHidden(dialog.id);
            // only dialogs matching the current filter mode are shown
            if (filterEnabled && !filtered) {
                continue;
            }
            if (!filterEnabled && filtered) {
                continue;
            }
            if (PeerUtils.isUserDialogId(dialog.id)) {
                final TLRPC.User user = MessagesController.getInstance(this.currentAccount).getUser(dialog.id);
                if (user == null) {
                    continue;
                }
                // The user's own dialog is skipped here when chatBarsRecentCloud is set, because
                // it is put first after the loop.
                if (AppPreferences.chatBarsRecentCloud && selfId == dialog.id) {
                    continue;
                }
                if ((this.dialogsType == -3 && user.bot) || (this.dialogsType == -2 && !user.bot) || this.dialogsType == -1) {
                    this.dialogs.add(dialog);
                    ++added;
                }
            }
            else if (PeerUtils.isChatDialogId(dialog.id)) {
                // Chat dialog ids are negative, so the chat is looked up by the negated id.
                final TLRPC.Chat chat = MessagesController.getInstance(this.currentAccount).getChat(-dialog.id);
                if (chat == null) {
                    continue;
                }
                if ((this.dialogsType == -5 && ChatObject.isMegagroup(chat)) || (this.dialogsType == -6 && ChatObject.isBroadcastChannel(chat))) {
                    this.dialogs.add(dialog);
                    ++added;
                }
                else if ((this.dialogsType == -7 && (chat.admin_rights != null || chat.creator)) || (this.dialogsType == -4 && !ChatObject.isChannel(chat)) || this.dialogsType == -1) {
                    this.dialogs.add(dialog);
                    ++added;
                }
            }
            // The limit is checked only after a dialog gets this far; dialogs skipped earlier by
            // continue are not counted. With a chatBarsCount of 0 or less, the first such dialog
            // ends the loop.
            if (added >= AppPreferences.chatBarsCount) {
                break;
            }
        }
        // The self dialog is added after the limit, so the list can hold chatBarsCount + 1
        // entries. Example: a limit of 5 gives five matches plus self at index 0.
        if (AppPreferences.chatBarsRecentCloud) {
            final TLRPC.User user = UserConfig.getInstance(this.currentAccount).getCurrentUser();
            if (user != null) {
                TLRPC.Dialog selfDialog = MessagesController.getInstance(this.currentAccount).getDialog(selfId);
                // When the account's own dialog is not cached, a minimal dialog is built holding
                // only the user's id, a user peer and empty notify settings.
                if (selfDialog == null) {
                    selfDialog = new TLRPC.TL_dialog();
                    selfDialog.id = user.id;
                    selfDialog.notify_settings = new TLRPC.TL_peerNotifySettings();
                    (selfDialog.peer = new TLRPC.TL_peerUser()).user_id = user.id;
                }
                this.dialogs.add(0, selfDialog);
            }
        }
    }

    public int getButtonHeight() {
        return this.buttonView.getHeight();
    }

    public PeerSelectorButton getButtonView() {
        return this.buttonView;
    }

    public int getDialogsType() {
        return this.dialogsType;
    }

    public float getListAlpha() {
        return this.listContainer.getAlpha();
    }

    public RecyclerListView getListView() {
        return this.listView;
    }

    public int getMemberType() {
        return this.memberType;
    }

    @Override
    public void onMeasure(final int n, final int n2) {
        // 1073741824 is MeasureSpec.EXACTLY, so the height is always dp(width) whatever the parent
        // offers. For example, the default 80 gives dp(80).
        super.onMeasure(n, View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp((float)this.width), 1073741824));
    }

    public void setButtonIcon(final int buttonIcon) {
        // 0 restores the default arrow icon.
        if (buttonIcon == 0) {
            this.buttonView.setIcon(R.drawable.msg_arrowright);
        }
        else {
            this.buttonView.setIcon(buttonIcon);
        }
    }

    public void setDelegate(final PeerSelectorDelegate delegate) {
        this.delegate = delegate;
    }

    public void setDialogsType(final int dialogsType) {
        this.dialogsType = dialogsType;
        this.updateFilteredMembers();
    }

    /**
     * Ignored for type 2 or an unchanged value. Rows already laid out get new params at once, 0.8
     * of the new size by the full size. Example: 80 makes each row dp(64) by dp(80).
     */
    public void setHeight(final int width) {
        if (this.width == width || this.type == 2) {
            return;
        }
        this.width = width;
        this.container.setLayoutParams(LayoutHelper.createFrame(-1, width + 14));
        this.listContainer.setLayoutParams(LayoutHelper.createFrameWithMargins(-1, width + 14, 51, (float)(this.startAligned ? 42 : 0), 0.0f, (float)(this.startAligned ? 0 : 42), 0.0f));
        this.listView.setLayoutParams(LayoutHelper.createFrameGravity(-1, width, 16));
        for (int i = 0; i < this.listView.getChildCount(); ++i) {
            this.listView.getChildAt(i).setLayoutParams(new RecyclerView.LayoutParams(AndroidUtilities.dp(width * 0.8f), AndroidUtilities.dp((float)width)));
        }
        this.adapter.notifyDataSetChanged();
        this.requestLayout();
        this.invalidate();
    }

    public void setMemberType(final int memberType) {
        this.memberType = memberType;
        this.updateFilteredMembers();
    }

    /**
     * The ids are copied into this view's own list, so later changes to the caller's list have no
     * effect until setMembers is called again.
     */
    public void setMembers(final ArrayList<Long> collection) {
        this.members.clear();
        this.members.addAll(collection);
        this.updateFilteredMembers();
    }
}
