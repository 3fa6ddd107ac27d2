/*
 * The wallet's round emblem at the top of its sheets, drawn size dp wide. Plain: a filled circle
 * in the theme's button colour.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.view.View;

import org.telegram.ui.ActionBar.Theme;

public class WalletIconView extends View {
    public WalletIconView(Context context, int size, boolean animated) {
        super(context);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(Theme.getColor(Theme.key_featuredStickers_addButton));
        setBackground(circle);
    }
}
