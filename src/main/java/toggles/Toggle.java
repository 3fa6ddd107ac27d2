/*
 * A two-state switch view.
 */
package toggles;

import android.content.Context;
import android.view.View;

public class Toggle extends View {
    public boolean checked;

    public Toggle(Context context) {
        super(context);
    }

    /**
     * Stores the state, then invalidate() schedules a redraw so the view shows it.
     */
    public void setChecked(boolean checked, boolean animated) {
        this.checked = checked;
        invalidate();
    }
}
