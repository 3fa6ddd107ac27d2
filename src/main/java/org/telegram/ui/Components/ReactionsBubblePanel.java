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
    private final List<ReactionsLayoutInBubble.VisibleReaction> visibleReactionsList = new ArrayList<>();
    private boolean showPremiumLock;
    private boolean allowCustomEmoji;
    private final int type;
    private ReactionsContainerLayout.InternalImageView expandButton;
    private PremiumLockView premiumLockIconView;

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

    public static List<ReactionsLayoutInBubble.VisibleReaction> access$2200(ReactionsBubblePanel panel) {
        return panel.visibleReactionsList;
    }

    public static boolean _access$500(ReactionsBubblePanel panel) {
        return panel.showPremiumLock;
    }

    public static int access$1700(ReactionsBubblePanel panel) {
        return panel.type;
    }

    public static ReactionsContainerLayout.InternalImageView access$3100(ReactionsBubblePanel panel) {
        return panel.expandButton;
    }

    public static void access$3102(ReactionsBubblePanel panel, ReactionsContainerLayout.InternalImageView view) {
        panel.expandButton = view;
    }

    public static PremiumLockView access$3000(ReactionsBubblePanel panel) {
        return panel.premiumLockIconView;
    }

    public static void access$3002(ReactionsBubblePanel panel, PremiumLockView view) {
        panel.premiumLockIconView = view;
    }

    /** What a confirm of the panel's dialog does. */
    public Runnable onConfirm;

    public static void onConfirmClicked(ReactionsBubblePanel panel) {
        if (panel.onConfirm != null) {
            panel.onConfirm.run();
        }
    }
}
