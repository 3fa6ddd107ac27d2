/*
 * A row that tells its delegate when it is tapped to be selected.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

public class SelectableCell extends FrameLayout {
    public Delegate delegate;

    public SelectableCell(Context context, Delegate delegate) {
        super(context);
        this.delegate = delegate;
        setOnClickListener(new DispatchingClickListener(this, 7));
    }

    public interface Delegate {
        void onCellSelected(SelectableCell cell, boolean byUser);
    }
}
