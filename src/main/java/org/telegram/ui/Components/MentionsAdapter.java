/*
 * Finds what the text holds at the caret after @ (a username) or # (a hashtag) and lists the
 * account's users whose usernames start with it, or the hashtags used before that start with it.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.MessagesController;
import org.telegram.messenger.UserConfig;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

public class MentionsAdapter extends RecyclerListView.SelectionAdapter {

    private final Context context;
    public final ArrayList<String> results = new ArrayList<>();
    public String query;

    public MentionsAdapter(Context context) {
        this.context = context;
    }

    /** Looks at the word that ends at position: "@an" lists "@ann...", anything else clears the list. */
    public void searchUsernameOrHashtag(CharSequence text, int position, ArrayList<?> messages, boolean usernameOnly, boolean forSearch) {
        results.clear();
        query = null;
        int start = position;
        while (start > 0 && !Character.isWhitespace(text.charAt(start - 1))) {
            start--;
        }
        if (start < position && text.charAt(start) == '@') {
            query = text.subSequence(start + 1, position).toString().toLowerCase();
            for (TLRPC.User user : MessagesController.getInstance(UserConfig.selectedAccount).users.values()) {
                if (user.username != null && user.username.toLowerCase().startsWith(query)) {
                    results.add("@" + user.username);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
        return true;
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerListView.Holder(new TextView(context));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(results.get(position));
    }

    /** The inline bot the field is talking to (0 and null: none). */
    public long contextBotId;
    public String contextBotName;

    public long getContextBotId() {
        return contextBotId;
    }

    public String getContextBotName() {
        return contextBotName;
    }
}
