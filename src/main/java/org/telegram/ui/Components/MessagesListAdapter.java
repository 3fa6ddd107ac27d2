/*
 * The rows of a chat's message list: a selectable row for each message; a position that holds no
 * message gives none.
 */
package org.telegram.ui.Components;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.telegram.messenger.DialogMessage;
import org.telegram.messenger.MessageObject;
import org.telegram.ui.Cells.SelectableMessageCell;

/**
 * Feeds a RecyclerView from a chat's messages. Every row is a SelectableMessageCell, and binding
 * passes the layout's messageHolder the message at that position as a dialog id and message id
 * pair, so the row shows its check mark from the selection. The row count comes from the layout's
 * itemCount, not from the message list.
 */
public class MessagesListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final MessagesListLayout parentLayout;
    public final ArrayList<MessageObject> messages = new ArrayList<>();

    public MessagesListAdapter(MessagesListLayout parentLayout) {
        this.parentLayout = parentLayout;
    }

    public MessageObject getMessage(int position) {
        // Positions outside the list, including negative ones, give null instead of throwing; with
        // 3 messages, position 3 gives null.
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerListView.Holder(new SelectableMessageCell(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MessageObject message = getMessage(position);
        // With no message at this position, nothing is bound and the recycled cell keeps what it
        // showed before.
        if (message != null) {
            parentLayout.messageHolder.bind((SelectableMessageCell) holder.itemView, new DialogMessage(message.getDialogId(), message.getId()), true);
        }
    }

    @Override
    public int getItemCount() {
        // This count can exceed messages.size(); those extra rows find no message when they are
        // bound.
        return parentLayout.itemCount;
    }
}
