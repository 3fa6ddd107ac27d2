/*
 * Keeps the panel's reaction strip in sync with the panel's data and builds a view for each entry.
 * notifyDataSetChanged rebuilds panel.items from the panel's VisibleReaction list, then may add a
 * premium-lock entry and an expand entry. Each entry carries a view type: 0 is a reaction with an
 * emoji, 3 is a reaction without one, 1 is the lock and 2 is the expand button. Only types 0 and 3
 * are bound per position. The lock and expand views are built once in onCreateViewHolder and
 * stored back on panel fields, so the panel and this adapter share those views.
 */
package org.telegram.ui.Components;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeBinder;
import org.telegram.ui.Components.Premium.PremiumLockView;
import org.telegram.ui.Components.ListView.SelectionAdapterBase;
import org.telegram.ui.Components.Reactions.ReactionsLayoutInBubble;
import org.telegram.ui.Components.LayoutHelper;

public final class ReactionsPanelAdapter extends SelectionAdapterBase {
    public final ReactionsBubblePanel panel;

    public ReactionsPanelAdapter(final ReactionsBubblePanel panel) {
        this.panel = panel;
    }

    /**
     * panel.items is copied into oldItems before it is cleared, so setItems can compare the old
     * list with the new one when animating. Without animation the whole list is refreshed.
     * Example: 5 reactions with both flags true give 7 items: five of type 0 or 3, then type 1,
     * then type 2.
     */
    public void notifyDataSetChanged(final boolean animate) {
        final ReactionsBubblePanel panel = this.panel;
        panel.oldItems.clear();
        panel.oldItems.addAll(panel.items);
        panel.items.clear();
        for (int i = 0; i < panel.visibleReactionsList.size(); ++i) {
            final ReactionsLayoutInBubble.VisibleReaction visibleReaction = panel.visibleReactionsList.get(i);
            // reactions without an emoji get their own view type
            panel.items.add(new ReactionItem(visibleReaction.emojicon == null ? 3 : 0, visibleReaction));
        }
        // The lock entry always comes after every reaction and before the expand entry.
        if (panel.showPremiumLock) {
            panel.items.add(new ReactionItem(1, null));
        }
        if (panel.showCustomEmojiReaction()) {
            panel.items.add(new ReactionItem(2, null));
        }
        if (animate) {
            this.setItems(panel.oldItems, panel.items);
        } else {
            super.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return panel.items.size();
    }

    @Override
    public int getItemViewType(final int n) {
        return this.panel.items.get(n).viewType;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int n) {
        // Lock and expand holders are fully set up when they are created, so there is nothing to
        // bind for them.
        if (viewHolder.getItemViewType() != 0 && viewHolder.getItemViewType() != 3) {
            return;
        }
        final ReactionItemView itemView = (ReactionItemView) viewHolder.itemView;
        // A recycled view may still carry the scale left by an earlier animation, so scale and
        // animatedScale are reset before the new reaction is bound.
        itemView.setScaleX(1.0f);
        itemView.setScaleY(1.0f);
        itemView.animatedScale = 1.0f;
        ReactionItemView.bindReaction(itemView, this.panel.items.get(n).reaction, n);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, final int n) {
        final ReactionsBubblePanel panel = this.panel;
        View customReactionsContainer;
        if (n != 1) {
            if (n != 2) {
                customReactionsContainer = new ReactionItemView(panel, panel.getContext());
            }
            else {
                // Every time a type-2 holder is created, the panel's customReactionsContainer and
                // expand button are replaced, so the panel keeps only the most recent ones.
                this.panel.customReactionsContainer = new CustomReactionsContainer(this.panel, this.panel.getContext());
                this.panel.expandButton = new ReactionsContainerLayout.InternalImageView(this.panel, this.panel.getContext());
                this.panel.expandButton.setImageResource(R.drawable.msg_reactions_expand);
                this.panel.expandButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // When the panel's type is 1, 2 or 4, a MULTIPLY filter with -1 (opaque white) leaves
                // the icon's own colors unchanged. Any other value ties the tint to keyPanelIcon.
                if (this.panel.type != 1 && this.panel.type != 2 && this.panel.type != 4) {
                    ThemeBinder.color(this.panel.expandButton, Theme.keyPanelIcon, null, PorterDuff.Mode.MULTIPLY);
                }
                else {
                    this.panel.expandButton.setColorFilter(new PorterDuffColorFilter(-1, PorterDuff.Mode.MULTIPLY));
                }
                final ReactionsContainerLayout.InternalImageView expandButton = this.panel.expandButton;
                final int radius = AndroidUtilities.dp(28.0f);
                final int selectorKey = Theme.keyListSelector;
                // An alpha of 40 out of 255 gives a faint round press highlight, 28dp in radius.
                final int selectorColor = ColorUtils.setAlphaComponent(Theme.getColor(null, selectorKey, false), 40);
                ThemeBinder.color(expandButton, Theme.createRoundSelectorDrawable(radius, 0, selectorColor), null, ThemeBinder.alpha(selectorKey, 40), null);
                this.panel.expandButton.setPadding(AndroidUtilities.dp(2.0f), AndroidUtilities.dp(2.0f), AndroidUtilities.dp(2.0f), AndroidUtilities.dp(2.0f));
                this.panel.expandButton.setContentDescription(LocaleController.getString(R.string.AccDescrExpandPanel, null));
                this.panel.customReactionsContainer.addView(this.panel.expandButton, LayoutHelper.createFrameGravity(30, 30, 17));
                this.panel.expandButton.setOnClickListener(new ExpandClickListener(this, 1));
                customReactionsContainer = this.panel.customReactionsContainer;
            }
        }
        else {
            this.panel.premiumLockContainer = new FrameLayout(this.panel.getContext());
            this.panel.premiumLockIconView = new PremiumLockView(this.panel.getContext(), 0, null);
            this.panel.premiumLockIconView.setColor(ColorUtils.blendARGB(Theme.getColor(null, Theme.keyPanelBackground, false), Theme.getColor(null, Theme.keyPanelIcon, false), 0.7f));
            ThemeBinder.color(this.panel.premiumLockIconView, Theme.keyPanelIcon, null, PorterDuff.Mode.MULTIPLY);
            // The lock starts at scale 0 and so is invisible until something scales it up.
            this.panel.premiumLockIconView.setScaleX(0.0f);
            this.panel.premiumLockIconView.setScaleY(0.0f);
            this.panel.premiumLockIconView.setPadding(AndroidUtilities.dp(1.0f), AndroidUtilities.dp(1.0f), AndroidUtilities.dp(1.0f), AndroidUtilities.dp(1.0f));
            this.panel.premiumLockContainer.addView(this.panel.premiumLockIconView, LayoutHelper.createFrameGravity(26, 26, 17));
            this.panel.premiumLockIconView.setOnClickListener(new ExpandClickListener(this, 0));
            customReactionsContainer = this.panel.premiumLockContainer;
        }
        // The height is the panel height minus its top offset and vertical padding, and the width
        // is 12dp less. Example: height 100px, offset 10, padding 4+4 and dp(12)=24 give 58px by
        // 82px.
        customReactionsContainer.setLayoutParams(new RecyclerView.LayoutParams(this.panel.getLayoutParams().height - (int)this.panel.getTopOffset() - this.panel.getPaddingTop() - this.panel.getPaddingBottom() - AndroidUtilities.dp(12.0f), this.panel.getLayoutParams().height - (int)this.panel.getTopOffset() - this.panel.getPaddingTop() - this.panel.getPaddingBottom()));
        return new RecyclerListView.Holder(customReactionsContainer);
    }

    @Override
    public void onViewAttachedToWindow(final RecyclerView.ViewHolder viewHolder) {
        // getAdapterPosition can be -1 (no position) or out of range after the list changes, so
        // the item is rebound only when the position is valid.
        final boolean isReaction = viewHolder.getItemViewType() == 0 || viewHolder.getItemViewType() == 3;
        final int adapterPosition = viewHolder.getAdapterPosition();
        if (isReaction && adapterPosition >= 0 && adapterPosition < this.panel.items.size()) {
            ((ReactionItemView)viewHolder.itemView).setReaction(this.panel.items.get(adapterPosition).reaction, false);
        }
        super.onViewAttachedToWindow(viewHolder);
    }

    @Override
    public boolean isEnabled(final RecyclerView.ViewHolder viewHolder) {
        // Reports every holder as not enabled, whatever its type.
        return false;
    }
}
