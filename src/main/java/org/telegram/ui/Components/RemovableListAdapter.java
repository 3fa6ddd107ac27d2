/*
 * The rows of an editable sticker set list, in the part its remove listener reads: the row count,
 * the search query and search, and the list it fills.
 */
package org.telegram.ui.Components;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class RemovableListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final EditableListView parentList;
    public final SearchAdapter searchAdapter = new SearchAdapter();
    public int rowCount;
    public String searchQuery;

    public RemovableListAdapter(EditableListView parentList) {
        this.parentList = parentList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerListView.Holder(new android.view.View(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return rowCount;
    }

    /** The search over the sets: whether one is running. */
    public static class SearchAdapter {
        public boolean searchInProgress;

        public boolean isSearchInProgress() {
            return searchInProgress;
        }
    }
}
