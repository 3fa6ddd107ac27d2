/*
 * The list of who reacted to a message, in the part its row listener reads: the reactions, one a
 * row of view type 0, its adapter and the listener a tapped user goes to.
 */
package org.telegram.ui.Components;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ReactionsUserList {
    public final ArrayList reactions = new ArrayList();
    public RecyclerView.Adapter adapter;
    public UserClickListener onUserClickListener;
}
