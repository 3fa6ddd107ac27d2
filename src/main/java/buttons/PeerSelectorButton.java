/*
 * The round toggle button of the peer selector: an icon on a glass circle.
 */
package buttons;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.GlassEffect;
import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.GlassBackgrounds;
import org.telegram.ui.ActionBar.GlassColors;
import org.telegram.ui.ActionBar.Theme;

/**
 * Builds a round icon button whose ImageView fills the frame and centres its icon. create can add
 * a glass circle and pads the icon into a 48dp box. updateColors retints the icon with the action
 * bar title color and refreshes the glass, if any.
 */
public class PeerSelectorButton extends FrameLayout {
    public final ActionBarDelegate resourcesProvider;
    public final ImageView iconView;
    /**
     * Stays null when create got no factory, which is why updateColors checks it.
     */
    public GlassEffect.GlassDrawable background;

    public PeerSelectorButton(Context context, ActionBarDelegate resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        addView(iconView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    /** A button of sizeDp with the icon, its glass made by the factory in the given colours. */
    public static PeerSelectorButton create(Context context, GlassBackgrounds.DrawableFactory factory, GlassColors.GlassColorProvider colors, ActionBarDelegate resourcesProvider, int icon, int sizeDp) {
        PeerSelectorButton button = new PeerSelectorButton(context, resourcesProvider);
        button.setIcon(icon);
        if (factory != null) {
            button.background = factory.create(button, colors, false);
            // Half the diameter makes the glass a full circle: sizeDp 40 gives a radius of
            // dp(40)/2.
            button.background.setRadius(AndroidUtilities.dp(sizeDp) / 2f);
            button.setBackground(button.background);
        }
        // Insets the icon by half the gap between 48dp and sizeDp: sizeDp 40 at density 1 gives
        // (48-40)/2 = 4px on each side, and sizes above 48 clamp to 0.
        int inset = Math.max(0, (AndroidUtilities.dp(48) - AndroidUtilities.dp(sizeDp)) / 2);
        button.setPadding(inset, inset, inset, inset);
        return button;
    }

    public ImageView getIconView() {
        return iconView;
    }

    public void setIcon(int icon) {
        iconView.setImageResource(icon);
    }

    public void updateColors() {
        // SRC_IN keeps the icon's shape from its alpha and replaces its colors with the themed
        // title color.
        iconView.setColorFilter(new PorterDuffColorFilter(Theme.getColor(Theme.key_actionBarDefaultTitle, resourcesProvider), PorterDuff.Mode.SRC_IN));
        if (background != null) background.updateColors();
    }
}
