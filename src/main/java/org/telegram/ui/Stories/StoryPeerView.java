/*
 * One peer's stories in the story viewer, with the playback that panels over it pause.
 */
package org.telegram.ui.Stories;

public class StoryPeerView {

    public final Object playback = new PlaybackController();

    public int currentAccount;
    public long dialogId;
    public org.telegram.ui.StoryViewer storyViewer;
    public MentionContainer mentionContainer;
    public org.telegram.ui.Components.ChatActivityEnterView chatActivityEnterView;
    public CurrentStory currentStory;
    public org.telegram.messenger.MessageSendContext sendContext;
    /** Whether the last send went through afterMessageSend with its flag. */
    public Boolean lastSendFlag;

    public static org.telegram.messenger.MessageSendContext getSendContext(StoryPeerView view) {
        return view.sendContext;
    }

    public void afterMessageSend(boolean flag) {
        lastSendFlag = flag;
    }

    /** The mentions and inline results panel over the reply field. */
    public static class MentionContainer {
        public org.telegram.ui.Components.MentionsAdapter adapter;

        public org.telegram.ui.Components.MentionsAdapter getAdapter() {
            return adapter;
        }
    }

    /** The story shown now. */
    public static class CurrentStory {
        public org.telegram.tgnet.tl.TL_stories.StoryItem storyItem;
    }
}
