/*
 * One colour binding that ThemeBinder records on a view: how its colour is resolved from the
 * theme (key, second key, type, amount, resources provider), the colour last applied, and for
 * filters and drawables the filter, mode and drawable it tints. Items of the per-view list also
 * carry their kind and how the view's colour is read and written.
 */
package org.telegram.ui.ActionBar;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

public class ThemeDescription {

    /** Reads the colour a view shows now. */
    public interface ColorGetter {
        int read(View view);
    }

    /** Writes a colour to a view. */
    public interface ColorSetter {
        void write(int color, View view);
    }

    public int key = -1;
    public int keyId = -1;
    public int type;
    public float amount;
    public ActionBarDelegate delegate;
    public int lastColor;
    public PorterDuffColorFilter colorFilter;
    public PorterDuff.Mode mode = PorterDuff.Mode.MULTIPLY;
    public WeakReference<Drawable> drawable;
    public boolean forceFilter;
    public int kind;
    public ColorGetter getter;
    public ColorSetter setter;
    public boolean direct;

    public void configure(int key, int keyId, int type, float amount, ActionBarDelegate delegate) {
        this.key = key;
        this.keyId = keyId;
        this.type = type;
        this.amount = amount;
        this.delegate = delegate;
    }

    /** The colour the theme gives this binding now. */
    public int currentColor() {
        return ThemeBinder.colorResolve(key, keyId, type, amount, delegate);
    }

    /** A binding without a colour key is left alone. */
    public boolean isDisabled() {
        return key < 0;
    }
}
