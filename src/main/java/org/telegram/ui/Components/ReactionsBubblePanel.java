/*
 * The strip of reactions shown over a message: a horizontal list of the visible reactions, then
 * a premium lock when some are locked, then an expand button when custom emoji may be used.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import org.telegram.ui.Components.Premium.PremiumLockView;
import org.telegram.ui.Components.Reactions.ReactionsLayoutInBubble;

import java.util.ArrayList;
import java.util.List;

public class ReactionsBubblePanel extends FrameLayout {

    public final ArrayList<ReactionItem> items = new ArrayList<>();
    public final ArrayList<ReactionItem> oldItems = new ArrayList<>();
    public final RecyclerListView listView;
    public final ReactionsPanelAdapter adapter;
    public CustomReactionsContainer customReactionsContainer;
    public FrameLayout premiumLockContainer;
    public boolean expanded;
    public Runnable onExpand;
    final List<ReactionsLayoutInBubble.VisibleReaction> visibleReactionsList = new ArrayList<>();
    boolean showPremiumLock;
    private boolean allowCustomEmoji;
    final int type;
    ReactionsContainerLayout.InternalImageView expandButton;
    PremiumLockView premiumLockIconView;

    public ReactionsBubblePanel(Context context, int type) {
        super(context);
        this.type = type;
        listView = new RecyclerListView(context);
        listView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        adapter = new ReactionsPanelAdapter(this);
        listView.setAdapter(adapter);
        addView(listView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
    }

    /** Shows these reactions, with the lock and the expand button as given. */
    public void setReactions(List<ReactionsLayoutInBubble.VisibleReaction> reactions, boolean premiumLocked, boolean customEmoji) {
        visibleReactionsList.clear();
        visibleReactionsList.addAll(reactions);
        showPremiumLock = premiumLocked;
        allowCustomEmoji = customEmoji;
        adapter.notifyDataSetChanged(false);
    }

    public boolean showCustomEmojiReaction() {
        return allowCustomEmoji;
    }

    public float getTopOffset() {
        return 0;
    }

    /** What a confirm of the panel's dialog does. */
    public Runnable onConfirm;

    public static void onConfirmClicked(ReactionsBubblePanel panel) {
        if (panel.onConfirm != null) {
            panel.onConfirm.run();
        }
    }
}
