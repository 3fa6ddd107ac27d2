/*
 * Gives every RecyclerView item 4dp of space on the left and right and leaves top and bottom
 * untouched, so neighbouring items end up 8dp apart.
 */
package org.telegram.ui.Components;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.telegram.messenger.AndroidUtilities;

public final class HorizontalSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public final void getItemOffsets(Rect rect, View itemView, RecyclerView parent, RecyclerView.State state) {
        rect.left = AndroidUtilities.dp(4.0f);
        rect.right = AndroidUtilities.dp(4.0f);
    }
}
