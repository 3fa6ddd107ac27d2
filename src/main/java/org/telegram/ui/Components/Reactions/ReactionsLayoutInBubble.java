/*
 * Reactions as a message bubble shows them. VisibleReaction is one reaction: an emoji, or a
 * custom emoji document (emojicon null).
 */
package org.telegram.ui.Components.Reactions;

public class ReactionsLayoutInBubble {

    public static class VisibleReaction {
        public String emojicon;
        public long documentId;
    }
}
