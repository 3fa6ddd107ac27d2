/*
 * One row of a wallet intro sheet: an icon on the left, a bold title and a description under it.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeBinder;
import org.telegram.ui.Components.LayoutHelper;

/**
 * Builds a horizontal row: a fixed-size icon beside a vertical column that holds a 15 dp title
 * over a 14 dp description, both coloured through the delegate. setInfo fills all three views at
 * once.
 */
public class WalletInfoRow extends LinearLayout {
    public final ImageView iconView;
    public final TextView titleView;
    public final TextView textView;

    public WalletInfoRow(Context context, ActionBarDelegate delegate) {
        super(context);
        setOrientation(HORIZONTAL);
        iconView = new ImageView(context);
        addView(iconView, LayoutHelper.createLinear(24, 24, 48, 0, 2, 16, 0));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTypeface(AndroidUtilities.getTypeface());
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so this size does not follow the user's font
        // scale.
        titleView.setTextSize(1, 15);
        ThemeBinder.text(titleView, Theme.key_sheetTitle, delegate);
        texts.addView(titleView);
        textView = new TextView(context);
        textView.setTextSize(1, 14);
        ThemeBinder.text(textView, Theme.key_sheetText, delegate);
        texts.addView(textView);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the text column takes the width left after
        // the icon and grows with its lines.
        addView(texts, LayoutHelper.createLinear(-1, -2));
    }

    /**
     * Can be called again to reuse the row; iconRes must be a valid drawable resource id.
     */
    public void setInfo(int iconRes, CharSequence title, CharSequence text) {
        iconView.setImageResource(iconRes);
        titleView.setText(title);
        textView.setText(text);
    }
}
