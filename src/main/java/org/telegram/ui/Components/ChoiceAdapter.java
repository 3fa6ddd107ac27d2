/*
 * Feeds the controller's option list to a RecyclerView with one leading spacer row that cannot be
 * selected. Each OptionCell is bound with whether it matches the current selection, taken either
 * from the controller's own selection or from the account's MessagesController.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.SelectableOption;
import org.telegram.ui.Cells.OptionCell;

public final class ChoiceAdapter extends RecyclerListView.SelectionAdapter {
    public final ChooserController controller;
    public final Context context;

    public ChoiceAdapter(ChooserController controller, Context context) {
        this.controller = controller;
        this.context = context;
    }

    @Override
    public final boolean isEnabled(RecyclerView.ViewHolder holder) {
        // Only the spacer at position 0 has type 1, so it is the one row that can never be
        // clicked.
        return holder.getItemViewType() != 1;
    }

    @Override
    public final int getItemCount() {
        // The spacer is added only when options exist: 3 options give 4 rows, and an empty list
        // shows no rows at all.
        int size = this.controller.options.size();
        if (size != 0) {
            return size + 1;
        }
        return size;
    }

    @Override
    public final int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        }
        return 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        boolean checked = true;
        if (holder.getItemViewType() != 0) {
            return;
        }
        OptionCell cell = (OptionCell) holder.itemView;
        // Positions are shifted by one for the spacer, so position 1 maps to option 0. An
        // out-of-range index leaves the cell unbound.
        int optionIndex = position - 1;
        ChooserController controller = this.controller;
        int size = controller.options.size();
        SelectableOption option = (optionIndex < 0 || optionIndex >= size) ? null : (SelectableOption) controller.options.get(optionIndex);
        if (option != null) {
            SelectableOption selected = controller.useOwnSelection ? controller.localSelection : MessagesController.getInstance(controller.currentAccount).selectedOption;
            // A cell is unchecked whenever showSelection is off. Otherwise it is checked when the
            // selection's id equals the option's id, or when nothing is selected and the option's
            // id is -2.
            if (!controller.showSelection || ((selected != null || option.id != -2) && (selected == null || selected.id != option.id))) {
                checked = false;
            }
            cell.setOption(option, checked);
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = this.context;
        // Option rows are full width (-1 is MATCH_PARENT) and 100dp high; the spacer is 56dp high.
        View view = viewType != 0 ? new View(context) : new OptionCell(context);
        if (viewType == 0) {
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, AndroidUtilities.dp(100.0f)));
        } else {
            view.setLayoutParams(new RecyclerView.LayoutParams(-1, AndroidUtilities.dp(56.0f)));
        }
        return new RecyclerListView.Holder(view);
    }
}
