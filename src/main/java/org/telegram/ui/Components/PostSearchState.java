/*
 * What the public post search shows: news posts for an empty query, found posts otherwise, the
 * flood state that tells the search is ready, and the loading state.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

import org.telegram.messenger.MessageObject;
import org.telegram.tgnet.TLRPC;

public class PostSearchState {

    public String query;
    public ArrayList<MessageObject> newsMessages = new ArrayList<>();
    public ArrayList<MessageObject> foundMessages = new ArrayList<>();
    public TLRPC.SearchPostsFlood flood;
    public boolean listEmpty;
    public boolean loading;
    public boolean searchStarted;
    public boolean searchFinished;
    public boolean endReached;
    public int requestCount;

    /** The screen the results are shown in; a tapped post opens from it. */
    public org.telegram.ui.MessagesSearchFragment fragment;
}
