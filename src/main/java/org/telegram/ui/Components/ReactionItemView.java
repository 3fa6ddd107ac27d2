/*
 * A reaction in the strip: the emoji as text (a custom emoji, whose picture is not in this
 * build, shows a star), scaled by its animated scale.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.ui.Components.Reactions.ReactionsLayoutInBubble;

/**
 * Shows one reaction as 24dp text centred in a frame, and remembers the reaction and its row
 * position for the panel it belongs to. bindReaction sets the position first and then the
 * reaction.
 */
public class ReactionItemView extends FrameLayout {

    public final ReactionsBubblePanel panel;
    public final TextView emojiView;
    public ReactionsLayoutInBubble.VisibleReaction currentReaction;
    public int position;
    public float animatedScale = 1f;

    public ReactionItemView(ReactionsBubblePanel panel, Context context) {
        super(context);
        this.panel = panel;
        emojiView = new TextView(context);
        emojiView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
        emojiView.setGravity(Gravity.CENTER);
        // The text fills the frame, so its centre gravity places the emoji in the middle of the
        // whole item.
        addView(emojiView, LayoutHelper.createFrame(LayoutHelper.MATCH_PARENT, LayoutHelper.MATCH_PARENT));
    }

    public static void bindReaction(ReactionItemView view, ReactionsLayoutInBubble.VisibleReaction reaction, int position) {
        view.position = position;
        // Always passes animated as true.
        view.setReaction(reaction, true);
    }

    public void setReaction(ReactionsLayoutInBubble.VisibleReaction reaction, boolean animated) {
        currentReaction = reaction;
        // A reaction without an emojicon, which is a custom emoji, shows the fixed fallback
        // character; reaction itself must not be null.
        emojiView.setText(reaction.emojicon != null ? reaction.emojicon : "\u2B50");
    }
}
