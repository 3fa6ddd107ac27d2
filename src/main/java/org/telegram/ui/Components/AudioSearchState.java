/*
 * The attach panel's music search: the query, the local, profile, chat and global entries,
 * their loading and show-more state, and the selected entries.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;
import java.util.HashSet;

import org.telegram.messenger.AudioEntry;
import org.telegram.messenger.AudioSearchResult;

public class AudioSearchState {

    public String query;
    public ArrayList<AudioEntry> localEntries = new ArrayList<>();
    public HashSet<AudioEntry> selectedEntries = new HashSet<>();
    public boolean loadingLocal;
    public AudioSearchResult profileResult;
    public ArrayList<AudioEntry> profileEntries = new ArrayList<>();
    public int profileRevision;
    public int profileShowMoreId = 44;
    public ArrayList<AudioEntry> chatResults;
    public int chatsRequestId = -1;
    public boolean chatsLoading;
    public boolean chatsHasMore;
    public int chatsShowMoreId = 24;
    public ArrayList<AudioEntry> globalResults;
    public int globalRequestId = -1;
    public boolean globalLoading;
    public boolean globalHasMore;
    public int globalShowMoreId = 34;
}
