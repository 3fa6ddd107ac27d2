/*
 * One entry of the reaction strip: its view type (0 emoji, 3 custom emoji, 1 lock, 2 expand)
 * and its reaction.
 */
package org.telegram.ui.Components;

import org.telegram.ui.Components.Reactions.ReactionsLayoutInBubble;

public class ReactionItem {

    public final int viewType;
    public final ReactionsLayoutInBubble.VisibleReaction reaction;

    public ReactionItem(int viewType, ReactionsLayoutInBubble.VisibleReaction reaction) {
        this.viewType = viewType;
        this.reaction = reaction;
    }
}
