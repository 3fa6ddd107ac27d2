/*
 * The action bar's back button. Without a back drawable it shows a close icon during action mode.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.telegram.messenger.R;

/**
 * The bar must already have its titleColor when the button is built, because the constructor tints
 * the button from it.
 */
public class BackButton extends ImageView {
    public final SearchActionBar actionBar;
    public Drawable backDrawable;
    public boolean actionMode;

    public BackButton(SearchActionBar actionBar, Context context) {
        super(context);
        this.actionBar = actionBar;
        setScaleType(ScaleType.CENTER);
        // This runs after actionBar is assigned, since refreshColors reads actionBar.titleColor.
        refreshColors();
    }

    public static Drawable getBackDrawable(BackButton button) {
        return button.backDrawable;
    }

    public void setBackDrawable(Drawable drawable) {
        backDrawable = drawable;
        updateImage();
    }

    /**
     * Alpha drops to 0 before the image swaps, so the new drawable never appears at full opacity;
     * it then fades back to 1 over 200 ms.
     */
    public void setBackDrawableAnimated(Drawable drawable) {
        setAlpha(0f);
        setBackDrawable(drawable);
        animate().alpha(1f).setDuration(200L).start();
    }

    public void setActionMode(boolean actionMode, boolean animated) {
        this.actionMode = actionMode;
        updateImage();
    }

    private void updateImage() {
        // A back drawable wins over action mode. The close icon shows only when no back drawable
        // is set, and with neither the button shows nothing.
        if (backDrawable != null) {
            setImageDrawable(backDrawable);
        } else if (actionMode) {
            setImageResource(R.drawable.ic_close_white);
        } else {
            setImageDrawable(null);
        }
    }

    public void refreshColors() {
        // SRC_IN keeps each icon's shape and replaces its colour, so every drawable shown draws in
        // the title colour; call this again after titleColor changes.
        setColorFilter(new PorterDuffColorFilter(actionBar.titleColor, PorterDuff.Mode.SRC_IN));
    }
}
