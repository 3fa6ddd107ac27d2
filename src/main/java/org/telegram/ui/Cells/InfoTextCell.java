/*
 * A row of grey explanatory text under a setting.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;

public class InfoTextCell extends FrameLayout {

    public final TextView textView;

    public InfoTextCell(Context context) {
        super(context);
        textView = new TextView(context);
        // Dip units scale with screen density but not with the user's font-size setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        // The colour is read from the theme once, so a later theme change does not recolour an
        // existing cell.
        textView.setTextColor(Theme.getColor(Theme.keyIconTint));
        // 21dp on each side and 10dp above; the larger 17dp below leaves a gap before the next
        // row.
        textView.setPadding(AndroidUtilities.dp(21), AndroidUtilities.dp(10), AndroidUtilities.dp(21), AndroidUtilities.dp(17));
        addView(textView);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }
}
