/*
 * The view a list shows while it has no rows.
 */
package emptyview;

import android.content.Context;
import android.widget.FrameLayout;

public class EmptyStateView extends FrameLayout {

    public EmptyStateView(Context context) {
        super(context);
    }

    public void setShown(boolean shown, boolean animated) {
        setVisibility(shown ? VISIBLE : GONE);
    }
}
