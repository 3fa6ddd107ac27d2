/*
 * The list of users and hashtags that match what is being typed after @ or #, shown over a
 * caption or message field.
 */
package org.telegram.ui.Components;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class MentionsListView extends RecyclerListView {

    private final MentionsAdapter adapter;
    private boolean reversed;

    public MentionsListView(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        adapter = new MentionsAdapter(context);
        setAdapter(adapter);
    }

    @Override
    public MentionsAdapter getAdapter() {
        return adapter;
    }

    public void setReversed(boolean value) {
        reversed = value;
    }

    public boolean isReversed() {
        return reversed;
    }
}
