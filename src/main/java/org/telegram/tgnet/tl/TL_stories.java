/*
 * Stories data, with the fields the app uses.
 */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

/**
 * Defines story data classes: PeerStories wraps a story list, TL_stories_peerStories and
 * TL_stories_stories pair stories with chats and users lists, and TL_updateStory extends
 * TLRPC.Update with a peer and a story.
 */
public class TL_stories {

    public static class StoryItem extends TLObject {
        public int id;
        /**
         * Nothing here ties id to dialogId, so two items may carry the same int id with different
         * dialogIds.
         */
        public long dialogId;
    }

    public static class PeerStories extends TLObject {
        public ArrayList<StoryItem> stories = new ArrayList<>();
    }

    public static class TL_stories_peerStories extends TLObject {
        public PeerStories stories;
        public ArrayList<TLRPC.Chat> chats = new ArrayList<>();
        public ArrayList<TLRPC.User> users = new ArrayList<>();
    }

    public static class TL_stories_stories extends TLObject {
        public ArrayList<StoryItem> stories = new ArrayList<>();
        public ArrayList<TLRPC.Chat> chats = new ArrayList<>();
        public ArrayList<TLRPC.User> users = new ArrayList<>();
    }

    public static class TL_updateStory extends TLRPC.Update {
        public TLRPC.Peer peer;
        public StoryItem story;
    }
}
