/*
 * A row with a toggle and a content view, and its top and bottom offsets.
 */
package panels;

import android.view.View;

import toggles.Toggle;

public class SwitchRow {
    public Toggle toggle;
    public View contentView;
    public int topOffset;
    public int bottomOffset;
}
