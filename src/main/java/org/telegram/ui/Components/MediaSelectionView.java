/*
 * The row of media picked for sending, with the count of picked items shown on it.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MediaSelectionView extends LinearLayout {

    private final TextView countView;
    private int selectedCount;

    public MediaSelectionView(Context context) {
        super(context);
        countView = new TextView(context);
        addView(countView);
    }

    public int getSelectedItemsCount() {
        return selectedCount;
    }

    public void updateSelectedCount(int count) {
        selectedCount = count;
        countView.setText(String.valueOf(count));
    }
}
