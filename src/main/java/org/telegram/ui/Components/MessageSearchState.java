/*
 * What the in-chat message search shows: the found messages, the stories row and whether the
 * last build showed it, and the loading state.
 */
package org.telegram.ui.Components;

import android.view.View;

import java.util.ArrayList;

import org.telegram.messenger.MessageObject;
import org.telegram.ui.Stories.StoriesList;

public class MessageSearchState {

    public ArrayList<MessageObject> messages = new ArrayList<>();
    public boolean showStories;
    public StoriesList storiesList;
    public boolean storiesShown;
    public boolean loading;
    public boolean endReached;
    public View listView;
}
