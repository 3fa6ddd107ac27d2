/*
 * Feeds a RecyclerListView with a blank 56dp header row at position 0, followed by one 100dp
 * OptionCell per entry in items. A cell is checked when the host shows checks and its id matches
 * the selection. The selection comes from the host's override when hasSelectionOverride is set,
 * and otherwise from the account's MessagesController. The header exists only while items is
 * non-empty.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.SelectableOption;
import org.telegram.messenger.MessagesController;
import org.telegram.ui.Cells.OptionCell;

import java.util.ArrayList;

public final class ItemsAdapter extends RecyclerListView.SelectionAdapter {
    public ArrayList items = new ArrayList();
    public String key;
    public final Context context;
    public final ChooserController host;

    public ItemsAdapter(ChooserController host, Context context) {
        this.host=host;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // Adds one row for the header, so 3 items give 4 rows, while an empty list gives zero rows
        // and no header.
        int count = items.size();
        if (count != 0) {
            count++;
        }
        return count;
    }

    @Override
    public boolean isEnabled(RecyclerView.ViewHolder holder) {
        // Only the header row, type 1, is not selectable.
        return holder.getItemViewType() != 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                OptionCell cell = (OptionCell) holder.itemView;
                // Positions are shifted by the header, so position 2 binds items.get(1), and a
                // null entry leaves the recycled cell as it was last bound.
                SelectableOption item = (SelectableOption) items.get(position - 1);
                if (item != null) {
                    SelectableOption selectedItem;
                    if (host.useOwnSelection) {
                        selectedItem = host.localSelection;
                    } else {
                        selectedItem = MessagesController.getInstance(host.currentAccount).selectedOption;
                    }
                    // with nothing selected, the item with id -2 is the checked one
                    cell.setOption(item, host.showSelection && (selectedItem == null ? item.id == -2 : selectedItem.id == item.id));
                }
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case 0:
                view = new OptionCell(context);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(100)));
                break;
            default:
                view = new View(context);
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AndroidUtilities.dp(56)));
                break;
        }
        return new RecyclerListView.Holder(view);
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 marks the header spacer, and every other position is a choice row.
        if (position == 0) {
            return 1;
        }
        return 0;
    }

}
