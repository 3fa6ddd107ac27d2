/*
 * The round glass button of the peer selector with its arrow icon.
 */
package buttons;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import colors.GlassColorProvider;
import drawables.GlassDrawable;
import factories.DrawableFactory;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ActionBarDelegate;

public class PeerSelectorButton extends FrameLayout {

    private final ImageView iconView;
    private final GlassDrawable background;
    private final GlassColorProvider colors;

    private PeerSelectorButton(Context context, GlassDrawable background, GlassColorProvider colors, int sizeDp) {
        super(context);
        this.background = background;
        this.colors = colors;
        background.setCornerRadius(AndroidUtilities.dp(sizeDp) / 2f);
        setBackground(background);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        addView(iconView, new FrameLayout.LayoutParams(AndroidUtilities.dp(sizeDp), AndroidUtilities.dp(sizeDp), Gravity.CENTER));
    }

    public static PeerSelectorButton create(Context context, DrawableFactory factory, GlassColorProvider colors, ActionBarDelegate resourcesProvider, int iconRes, int sizeDp) {
        GlassColorProvider palette = colors != null ? colors : themes.ThemeDrawableFactory.create(resourcesProvider);
        PeerSelectorButton button = new PeerSelectorButton(context, factory.createBackground(null, palette, true), palette, sizeDp);
        button.setIcon(iconRes);
        button.updateColors();
        return button;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setIcon(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    public void updateColors() {
        background.updateColors();
        iconView.setColorFilter(new PorterDuffColorFilter(colors.getIconColor(), PorterDuff.Mode.SRC_IN));
    }
}
