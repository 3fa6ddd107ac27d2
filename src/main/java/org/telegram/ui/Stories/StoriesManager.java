/*
 * An account's stories by dialog: stories looked up by id while a request for them runs
 * (pendingStoryRequests), the lookups that found nothing (kept in the settings as
 * unsupported_stories_checked, "account:user:story"), and processUpdate, which takes a story in.
 */
package org.telegram.ui.Stories;

import android.content.SharedPreferences;

import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.tl.TL_stories;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public class StoriesManager {
    public final int currentAccount;
    public final SharedPreferences preferences;
    public final HashSet<String> pendingStoryRequests = new HashSet<>();
    public final HashSet<String> checkedUnsupportedStories;
    public final HashMap<Long, ArrayList<TL_stories.StoryItem>> stories = new HashMap<>();

    public StoriesManager(int currentAccount) {
        this.currentAccount = currentAccount;
        preferences = MessagesController.getMainSettings(currentAccount);
        checkedUnsupportedStories = new HashSet<>(preferences.getStringSet("unsupported_stories_checked", new HashSet<>()));
    }

    /** A story arrived: it replaces the dialog's story with the same id, or joins its list. */
    public void processUpdate(TL_stories.TL_updateStory update) {
        ArrayList<TL_stories.StoryItem> list = stories.computeIfAbsent(update.story.dialogId, id -> new ArrayList<>());
        list.removeIf(story -> story.id == update.story.id);
        list.add(update.story);
    }

    /** Stories loaded for a dialog replace the ones held for it. */
    public void putStories(long dialogId, TL_stories.PeerStories peerStories) {
        stories.put(dialogId, new ArrayList<>(peerStories.stories));
    }

    /** Dialogs whose stories have been asked for, and whether that load found any. */
    public final HashMap<Long, Boolean> storiesLoaded = new HashMap<>();

    public void markStoriesLoaded(long dialogId, boolean found) {
        storiesLoaded.put(dialogId, found);
    }
}
