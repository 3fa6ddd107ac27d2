/*
 * Binds theme color keys to views so that their colors can be re-applied after a theme change.
 * Each binding method resolves the color with colorResolve, applies it, and records a
 * ThemeDescription holding the key, type and lastColor in a ViewThemeBindings object stored as the
 * view's R.id.theme_bind tag. That object keeps four stores: six fixed slots (text, hint, link,
 * highlight, background color, image filter), a list of drawable color filters, one background
 * drawable with background and ripple descriptors, and a list of items keyed by kind that are read
 * and written through get_direct and set_direct. batch(view) later writes the new color only where
 * the view still shows lastColor or already shows the new color. applyThemeToAll and applyTheme
 * obtain a ThemeBatch from Draw, run it over the views, and release it in a finally block.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBarTitleView;
import org.telegram.ui.Cells.ThemedDrawable;
import org.telegram.ui.Components.AnimatedTextView;
import org.telegram.ui.Components.EditTextBoldCursor;
import org.telegram.ui.Components.RadioButton;
import org.telegram.ui.Components.RecyclerListView;

public abstract class ThemeBinder {
    public static float scale;
    /**
     * Handed out by Draw while its active flag is false; a Draw made while it is in use gets a
     * fresh ThemeBatch instead, so nested theming passes never share item state.
     */
    public static final ThemeBatch sharedDescription = new ThemeBatch();
    /**
     * Incremented once per applyThemeToAll call, before any view is re-themed.
     */
    public static int themeVersion = 1;
    public static long lastStamp = -1;

    /**
     * Item kinds for the per-view items list, handled by set_direct and get_direct. They start at
     * 20 so they never collide with kinds 1 to 6, which the same switches use for
     * TitleSubtitleView title and subtitle colors.
     */
    public static final int SELECTOR = 20;
    public static final int GLOW = 21;
    public static final int BACKGROUND_DRAWABLE = 22;
    public static final int RADIOBUTTON_BACKGROUND = 23;
    public static final int RADIOBUTTON_CHECKED = 24;
    public static final int TEXTCURSOR = 30;
    public static final int TEXTLINE = 31;
    public static final int TEXTLINE_ACTIVE = 32;
    public static final int TEXTLINE_ERROR = 33;
    public static final int TEXT_HINT = 34;
    public static final int TEXT_HEADER = 35;
    public static final int HANDLES = 36;

    /**
     * Uses the direct-item path with kind TEXT_HINT, so the key is applied to the
     * EditTextBoldCursor hint color at once and re-applied by batch.
     */
    public static void textColor(EditTextBoldCursor view, int color, ActionBarDelegate delegate) {
        ThemeBinder.bind(view, ThemeBinder.TEXT_HINT, color, delegate);
    }

    /**
     * Installs the drawable as the background and records it with no ripple descriptor, so batch
     * recolors it only while it is still this view's background.
     */
    public static void color(View view, Drawable drawable, ColorSpec color, ActionBarDelegate delegate) {
        view.setBackground(drawable);
        ThemeBinder.background(view, drawable, color, null, delegate);
    }

    /**
     * Stored in slot 3, which batch compares against TextView.getHighlightColor.
     */
    public static void highlightColor(TextView view, int key, ActionBarDelegate delegate) {
        text(view, 3, key, -1, 0, 0.0F, delegate);
    }

    /**
     * Stored in slot 1; batch skips it while the hint colors are null or stateful.
     */
    public static void hintColor(TextView view, int key, ActionBarDelegate delegate) {
        text(view, 1, key, -1, 0, 0.0F, delegate);
    }

    /**
     * Goes through the TextView hint slot (slot 1) with no delegate, not through the TEXT_HINT
     * item kind.
     */
    public static void text(EditTextBoldCursor view, int color) {
        ThemeBinder.hintColor(view, color, null);
    }

    public static void text(EditTextBoldCursor view, int dict, int key, int mmi, ActionBarDelegate delegate) {
        // All three line colors are set in one call. The lastColor of each item below is then read
        // back from the view's getters, so batch compares against exactly what the view stored.
        // The four-argument set does not apply or record a color by itself.
        view.setLineColors(Theme.getColor(dict, delegate), Theme.getColor(key, delegate), Theme.getColor(mmi, delegate));

        set(view, ThemeBinder.TEXTLINE, dict, delegate).lastColor = view.getLineColor();
        set(view, ThemeBinder.TEXTLINE_ACTIVE, key, delegate).lastColor = view.getActiveLineColor();
        set(view, ThemeBinder.TEXTLINE_ERROR, mmi, delegate).lastColor = view.getErrorLineColor();
    }

    public static void link(TextView view, int color, ActionBarDelegate delegate) {
        text(view, 2, color, -1, 0, 0.0F, delegate);
    }

    public static void glowColor(RecyclerView view, int color, ActionBarDelegate delegate) {
        ThemeBinder.bind(view, ThemeBinder.GLOW, color, delegate);
    }

    public static void selectorColor(RecyclerListView view, int color) {
        ThemeBinder.selectorColor(view, color, null);
    }

    public static void selectorColor(RecyclerListView view, int color, ActionBarDelegate delegate) {
        ThemeBinder.bind(view, ThemeBinder.SELECTOR, color, delegate);
    }

    /**
     * Type 2, which colorResolve turns into Theme.adjustAlpha(amount, color).
     */
    public static ColorSpec offset(float amount, int key) {
        return new ColorSpec(key, -1, 2, amount);
    }

    // Reuses the shared batch unless it is already in use.
    public static ThemeBatch Draw(boolean active, int theme, HashSet<Integer> data) {
        ThemeBatch batch;
        if (sharedDescription.active) {
            batch = new ThemeBatch();
        } else {
            batch = sharedDescription;
        }

        batch.active = true;
        batch.force = active;
        batch.flags = theme;
        batch.keys = data;
        batch.items.clear();

        return batch;
    }

    /**
     * Type 0 leaves the key's color unchanged in colorResolve.
     */
    public static ColorSpec plain(int key) {
        return new ColorSpec(key, -1, 0, 0.0F);
    }

    // Slots: 0 text, 1 hint, 2 link, 3 highlight, 4 background color, 5 image color filter.
    public static ThemeDescription set(
            View view, int slot, int key, int keyId, int type, float amount, ActionBarDelegate delegate, int resolved, PorterDuffColorFilter filter
    ) {

        // create is true, so the bindings tag is made on first use. An existing slot description
        // is reused, so binding the same slot again overwrites it rather than adding a second one.
        ThemeDescription[] slots = resolve(view, true).slots;
        ThemeDescription description = slots[slot];
        if (description == null) {
            description = new ThemeDescription();
            slots[slot] = description;
        }

        description.configure(key, keyId, type, amount, delegate);
        // Records the color just applied, so batch treats a view still showing it as untouched.
        description.lastColor = resolved;
        description.colorFilter = filter;

        return description;
    }

    public static void checkedColor(RadioButton view, int background, int color, ActionBarDelegate delegate) {
        // The colors are set directly first. bind then records both items and writes them again
        // through set_direct, which leaves lastColor set for each.
        view.setColors(Theme.getColor(background, delegate), Theme.getColor(color, delegate));
        ThemeBinder.bind(view, ThemeBinder.RADIOBUTTON_BACKGROUND, background, delegate);
        ThemeBinder.bind(view, ThemeBinder.RADIOBUTTON_CHECKED, color, delegate);
    }

    public static int colorResolve(int key, int secondary, int type, float amount, ActionBarDelegate delegate) {
        // The type selects how the key's color is modified. 1 replaces alpha with (int) amount,
        // for example 128 gives alpha 0x80. 2 uses Theme.adjustAlpha. 3 blends toward the
        // secondary key by the ratio amount, for example 0.25 moves a quarter of the way. 4 uses
        // Theme.blendColors with the secondary key's color. 5 uses ColorTools.darken. 0 and any
        // other value return the key's color as is.
        int color = Theme.getColor(key, delegate);
        switch (type) {
            case 1: {
                color = ColorUtils.setAlphaComponent(color, (int) amount);
                break;
            }
            case 2: {
                color = Theme.adjustAlpha(amount, color);
                break;
            }
            case 3: {
                int blend = Theme.getColor(secondary, delegate);
                color = ColorUtils.blendARGB(color, blend, amount);
                break;
            }
            case 4: {
                int blend = Theme.getColor(secondary, delegate);
                color = Theme.blendColors(color, blend);
                break;
            }
            case 5: {
                color = ColorTools.darken(color);
                break;
            }
        }
        return color;
    }

    public static void color(View view, Drawable drawable, ColorSpec color, ColorSpec ripple, ActionBarDelegate delegate) {
        view.setBackground(drawable);
        ThemeBinder.background(view, drawable, color, ripple, delegate);
    }

    public static void color(View view, ThemedDrawable drawable, ColorSpec color, ColorSpec ripple) {
        // Passes the ThemedDrawable to the Drawable overload with no delegate.
        ThemeBinder.color(view, drawable, color, ripple, null);
    }

    // Applies a color directly to the view for the given item kind.
    public static void set_direct(View view, ThemeDescription item, int color) {

        // Writes only when the view has the matching class; a mismatched view is left unchanged.
        // Kinds 1 to 4 pass true as the alt flag for the even kinds 2 and 4.
        switch (item.kind) {
            case 1:
            case 2:
                if (view instanceof TitleSubtitleView) ((TitleSubtitleView) view).applyTitleColor(color, item.kind == 2);
                break;
            case 3:
            case 4:
                if (view instanceof TitleSubtitleView) ((TitleSubtitleView) view).applySubtitleColor(color, item.kind == 4);
                break;
            case 5:
                if (view instanceof TitleSubtitleView) ((TitleSubtitleView) view).setTitleColor(color);
                break;
            case 6:
                if (view instanceof TitleSubtitleView) ((TitleSubtitleView) view).setSubtitleColor(color);
                break;
            case BACKGROUND_DRAWABLE: {
                Drawable bg = item.drawable != null ? item.drawable.get() : null;
                // The weak reference may have been cleared. The MULTIPLY filter is rebuilt only
                // when the color differs from lastColor, and the view is invalidated so it redraws
                // with the new tint.
                if (bg != null && color != item.lastColor) {
                    bg.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
                    view.invalidate();
                }
                break;
            }
            case RADIOBUTTON_BACKGROUND:
                if (view instanceof RadioButton) {
                    RadioButton view_bitfield = (RadioButton) view;
                    view_bitfield.setBackgroundColor(color);
                }
                break;
            case RADIOBUTTON_CHECKED:
                if (view instanceof RadioButton) {
                    RadioButton view_bitfield = (RadioButton) view;
                    view_bitfield.setCheckedColor(color);
                }
                break;
            case GLOW:
                if (view instanceof RecyclerView) {
                    RecyclerView view_bitfield = (RecyclerView) view;
                    view_bitfield.setGlowColor(color);
                }
                break;
            case SELECTOR:
                if (view instanceof RecyclerListView) {
                    RecyclerListView view_bitfield = (RecyclerListView) view;
                    view_bitfield.setSelectorDrawableColor(color);
                }
                break;
            case TEXTCURSOR:
                if (view instanceof EditTextBoldCursor) ((EditTextBoldCursor)view).setCursorColor(color);
                break;
            case TEXTLINE:
                if (view instanceof EditTextBoldCursor) ((EditTextBoldCursor)view).setLineColor(color);
                break;
            case TEXTLINE_ACTIVE:
                if (view instanceof EditTextBoldCursor) ((EditTextBoldCursor)view).setActiveLineColor(color);
                break;
            case TEXTLINE_ERROR:
                if (view instanceof EditTextBoldCursor) ((EditTextBoldCursor)view).setErrorLineColor(color);
                break;
            case TEXT_HINT:
                if (view instanceof EditTextBoldCursor) ((EditTextBoldCursor)view).setHintColor(color);
                break;
            case TEXT_HEADER:
                if (view instanceof EditTextBoldCursor) ((EditTextBoldCursor)view).setHeaderHintColor(color);
                break;
            case HANDLES:
                if (view instanceof EditTextBoldCursor) ((EditTextBoldCursor)view).setHandlesColor(color);
                break;
        }
    }

    public static ThemeDescription set(View view, int kind, int key, ActionBarDelegate delegate) {

        // At most one item per kind per view, so this reuses an earlier binding of the same kind.
        ThemeDescription description = findOrCreateItem(kind, view);
        description.configure(key, -1, 0, 0.0F, delegate);

        // Marks the item as direct, so batch reads and writes it through get_direct and set_direct
        // rather than a getter or setter. Callers must apply the color and set lastColor
        // themselves, as bind does.
        description.getter = null;
        description.setter = null;
        description.direct = true;

        return description;
    }

    public static void text(TextView view, int key, ActionBarDelegate delegate) {
        text(view, key, -1, 0, 0.0F, delegate);
    }

    public static void text(TextView view, ColorSpec color, ActionBarDelegate delegate) {
        // Forwards the ColorSpec's key, secondary key, type and amount unchanged.
        text(view, color.key, color.secondary, color.type, color.amount, delegate);
    }

    public static void text(SimpleTextView view, int color) {
        text(view, color, null);
    }

    public static void text(SimpleTextView view, int key, ActionBarDelegate delegate) {
        text(view, key, -1, 0, 0.0F, delegate);
    }

    public static void text(AnimatedTextView view, int key, ActionBarDelegate delegate) {
        text(view, key, -1, 0, 0.0F, delegate);
    }

    public static void background2(View view, Context context, int resource, int colorKey) {
        // The drawable is loaded already tinted with the key's current color.
        Drawable drawable = Theme.loadDrawable(context, resource, Theme.getColor(colorKey, null));
        view.setBackground(drawable);

        // A null drawable leaves the background cleared and records no binding.
        if (drawable == null) return;

        // The drawable is held weakly, so the binding does not keep it alive. get_direct reports
        // lastColor only while this same drawable is the background, which lets batch re-tint it
        // through set_direct.
        final ThemeDescription tag = set(view, BACKGROUND_DRAWABLE, colorKey, null);

        tag.drawable = new WeakReference<>(drawable);
        tag.lastColor = Theme.getThemeColorOrDefault(null, colorKey, false);
    }

    public static void applySubtitleColor(TitleSubtitleView view, int color, ActionBarDelegate delegate, boolean alt) {
        // alt selects kind 4 over kind 3; kind 4 passes true as the alt flag of
        // applySubtitleColor.
        bind(view, alt ? 4 : 3, color, delegate);
    }

    // Re-applies the current theme colors to everything bound on the view.
    public static void batch(View view) {

        // create is false, so a view that was never bound returns here without getting a tag.
        ViewThemeBindings bindings = resolve(view, false);
        if (bindings == null) return;

        for (int i = 0; i < 6; i++) {
            ThemeDescription entry = bindings.slots[i];
            // Null slots were never bound, and disabled entries are left alone.
            if (entry == null || entry.isDisabled()) continue;

            // The color the theme now gives this entry; it is compared below with what the view
            // actually shows.
            int value = entry.currentColor();

            // Colors changed by someone else since binding are left alone.
            switch (i) {
                case 0: {
                    if (view instanceof TextView) {
                        TextView view_bitfield = (TextView) view;
                        // A stateful ColorStateList is skipped, because setTextColor with a single
                        // int would replace every state color.
                        if (view_bitfield.getTextColors().isStateful()) continue;
                        int actual = view_bitfield.getCurrentTextColor();
                        // If actual is neither lastColor nor value, other code set it, so the slot
                        // is skipped and lastColor stays. For example, with lastColor 0xFF000000,
                        // actual 0xFF000000 and value 0xFFFFFFFF the new color is written. With
                        // actual 0xFF112233 nothing changes.
                        if (actual != entry.lastColor && actual != value) continue;
                        if (actual != value) view_bitfield.setTextColor(value);
                    }
                    else {
                        // Slot 0 is handled only for TextView, SimpleTextView and
                        // AnimatedTextView; other views skip it.
                        if (view instanceof SimpleTextView == false && view instanceof AnimatedTextView == false) continue;
                        final boolean isSimple = view instanceof SimpleTextView;
                        int actual = (isSimple)? ((SimpleTextView)view).getTextColor() : ((AnimatedTextView)view).getTextColor();
                        // Only the RGB bits are compared, so an alpha change alone does not count
                        // as a foreign change. For example, actual 0x80FFFFFF matches lastColor
                        // 0xFFFFFFFF. The full ARGB value is then written when it differs.
                        if ((actual & 0x00ffffff) != (entry.lastColor & 0x00ffffff) && (actual & 0x00ffffff) != (value & 0x00ffffff)) continue;
                        if (actual != value) {
                            if (isSimple) ((SimpleTextView)view).setTextColor(value);
                            else ((AnimatedTextView)view).setTextColor(value);
                        }
                    }
                } break;
                case 1: {
                    // The cast is unchecked; slot 1 is filled only by text(TextView, kind, ...),
                    // so the view is a TextView.
                    TextView view_bitfield = (TextView)view;
                    if (view_bitfield.getHintTextColors() == null || view_bitfield.getHintTextColors().isStateful()) continue;
                    int actual = view_bitfield.getCurrentHintTextColor();
                    if (actual != entry.lastColor && actual != value) continue;
                    if (actual != value) view_bitfield.setHintTextColor(value);
                } break;
                case 2: {
                    TextView view_bitfield = (TextView)view;
                    if (view_bitfield.getLinkTextColors() == null || view_bitfield.getLinkTextColors().isStateful()) continue;
                    // Links are compared by the default color of their ColorStateList.
                    int actual = view_bitfield.getLinkTextColors().getDefaultColor();
                    if (actual != entry.lastColor && actual != value) continue;
                    if (actual != value) view_bitfield.setLinkTextColor(value);
                } break;
                case 3: {
                    TextView view_bitfield = (TextView) view;
                    int actual = view_bitfield.getHighlightColor();
                    if (actual != entry.lastColor && actual != value) continue;
                    if (actual != value) view_bitfield.setHighlightColor(value);
                } break;
                case 4: {
                    int actual;
                    // The actual color comes from one of three places. It is the view's own
                    // background color when the TitleSubtitleView draws its own. It is the title's
                    // backgroundColorValue when this TitleHolderView owns that background.
                    // Otherwise it is the color of a ColorDrawable background, and any other
                    // background kind skips the slot.
                    if (view instanceof TitleSubtitleView && ((TitleSubtitleView) view).useOwnBackground) {
                        actual = ((TitleSubtitleView) view).getBackgroundColor();
                    } else if (view instanceof TitleHolderView && ((TitleHolderView) view).titleView != null && ((TitleHolderView) view).titleView.useOwnBackground && ((TitleHolderView) view).titleView.backgroundOwner != null && ((TitleHolderView) view).titleView.backgroundOwner == view) {
                        actual = (((TitleHolderView) view).titleView.backgroundOwner == view)? ((TitleHolderView) view).titleView.backgroundColorValue : 0;
                    } else {
                        Drawable bg = view.getBackground();
                        if (bg instanceof ColorDrawable == false) continue;
                        actual = ((ColorDrawable) bg).getColor();
                    }
                    if (actual != entry.lastColor && actual != value) continue;
                    if (actual != value) view.setBackgroundColor(value);
                } break;
                case 5: {

                    ImageView view_image = (ImageView) view;
                    // The filter object is compared by identity; a different filter means other
                    // code replaced it, so the slot is left alone.
                    if (view_image.getColorFilter() != entry.colorFilter) continue;
                    if (value != entry.lastColor) {
                        PorterDuffColorFilter active = new PorterDuffColorFilter(value, entry.mode);
                        view_image.setColorFilter(active);

                        // The new filter is stored so the identity check in the next pass still
                        // matches.
                        entry.colorFilter = active;
                    }
                } break;
            }

            // Reached only through break, so skipped entries keep their old lastColor and stay
            // unrecognised until the view shows that color again.
            entry.lastColor = value;
        }

        if (bindings.filters != null) {

            boolean invalidate = false;
            for (int i = 0; i < bindings.filters.size(); i++) {

                ThemeDescription entry = bindings.filters.get(i);
                Drawable drawable = entry.drawable.get();

                boolean key = false;

                // forceFilter bypasses the identity check; drawable() sets it when the drawable
                // did not return the filter just given to it.
                if (drawable != null && entry.isDisabled() == false && (entry.forceFilter || drawable.getColorFilter() == entry.colorFilter)) {
                    final int value = entry.currentColor();
                    if (value != entry.lastColor) {
                        PorterDuffColorFilter active = new PorterDuffColorFilter(value, entry.mode);
                        drawable.setColorFilter(active);
                        entry.colorFilter = active;
                        entry.lastColor = value;
                        key = true;
                    }
                }

                invalidate |= key;
            }

            // The view is invalidated only once, after all filters are handled, and only if at
            // least one changed.
            if (invalidate) view.invalidate();
        }

        // Runs only while the view still has the same drawable instance recorded by background();
        // a replaced background is ignored.
        if (bindings.background != null && view.getBackground() == bindings.background) {

            final ThemeDescription entry = bindings.backgroundDescriptor;
            if (entry != null && entry.isDisabled() == false) {

                final int value = entry.currentColor();
                // drawableColor returns 0 when it cannot read a color, so such a drawable matches
                // only a lastColor or target of 0.
                final int actual = drawableColor(bindings.background);
                if (actual == entry.lastColor || actual == value) {
                    if (actual != value) {

                        Drawable drawable = bindings.background;
                        // Unwraps the drawable the same way drawableColor does: an InsetDrawable's
                        // inner drawable, then a RippleDrawable's first layer unless that layer is
                        // the mask. The write therefore hits the layer that was read.
                        if (drawable instanceof InsetDrawable) drawable = ((InsetDrawable)drawable).getDrawable();
                        if (drawable instanceof RippleDrawable) {
                            RippleDrawable ripple = (RippleDrawable)drawable;
                            drawable = (ripple.getNumberOfLayers() > 0 && ripple.getId(0) != android.R.id.mask)? ripple.getDrawable(0) : null;
                        }

                        if (drawable instanceof ShapeDrawable) {
                            ShapeDrawable shapeDrawable = (ShapeDrawable) drawable;
                            shapeDrawable.getPaint().setColor(value);
                            // A Paint color change does not redraw by itself, so the outer
                            // drawable is invalidated.
                            bindings.background.invalidateSelf();
                        } else if (drawable instanceof ColorDrawable) {
                            ((ColorDrawable)drawable).setColor(value);
                        }
                    }

                    entry.lastColor = value;
                }
            }

            ThemeDescription res = bindings.rippleDescriptor;
            // The ripple color has no foreign-change check; it is rewritten whenever the resolved
            // color differs from the last one applied.
            if (res != null && res.isDisabled() == false && bindings.background instanceof RippleDrawable) {
                int value = res.currentColor();
                if (value != res.lastColor) {
                    ((RippleDrawable) bindings.background).setColor(ColorStateList.valueOf(value));
                    res.lastColor = value;
                }
            }
        }

        if (bindings.items == null) return;

        for (int i = 0; i < bindings.items.size(); i++) {

            ThemeDescription entry = bindings.items.get(i);

            if (entry.isDisabled()) continue;

            final int value = entry.currentColor();
            // An entry that is neither direct nor has a getter reads as ~lastColor. That value
            // always differs from lastColor, so such an entry counts as changed elsewhere and is
            // not written.
            int actual = entry.direct? get_direct(view, entry) : ((entry.getter != null)? entry.getter.read(view) : ~entry.lastColor);
            if (actual != entry.lastColor && actual != value) continue;
            if (actual != value) {
                if (entry.direct) set_direct(view, entry, value);
                else if (entry.setter != null) entry.setter.write(value, view);
            }

            entry.lastColor = value;
        }
    }

    // Reads the view's current color for the item kind; ~lastColor when it cannot be read.
    private static int get_direct(View view, ThemeDescription item) {

        switch (item.kind) {
            case 1:
                // Each case reads the same property that set_direct writes for that kind, so the
                // check in batch compares like with like.
                return (view instanceof TitleSubtitleView)? ((TitleSubtitleView) view).titleTextColor : ~item.lastColor;
            case 2:
                return (view instanceof TitleSubtitleView)? ((TitleSubtitleView) view).titleAltColor : ~item.lastColor;
            case 3:
                return (view instanceof TitleSubtitleView)? ((TitleSubtitleView) view).subtitleTextColor : ~item.lastColor;
            case 4:
                return (view instanceof TitleSubtitleView)? ((TitleSubtitleView) view).subtitleAltColor : ~item.lastColor;
            case 5:
                return (view instanceof TitleSubtitleView)? ((TitleSubtitleView) view).getTitleColorToSet() : ~item.lastColor;
            case 6:
                return (view instanceof TitleSubtitleView)? ((TitleSubtitleView) view).getSubtitleColorInternal() : ~item.lastColor;
            case RADIOBUTTON_BACKGROUND:
                return (view instanceof RadioButton)? ((RadioButton) view).getColor() : ~item.lastColor;
            case RADIOBUTTON_CHECKED:
                return (view instanceof RadioButton)? ((RadioButton) view).getCheckedColor() : ~item.lastColor;
            case BACKGROUND_DRAWABLE: {
                Drawable bg = (item.drawable != null)? item.drawable.get() : null;
                // Returns lastColor while the recorded drawable is still the background, so batch
                // treats it as untouched and re-tints it. Once the drawable is replaced or
                // collected, the result differs from lastColor and the item is skipped.
                return (bg != null && view.getBackground() == bg)? item.lastColor : ~item.lastColor;
            }
            case GLOW:
                return (view instanceof RecyclerView)? ((RecyclerView) view).getGlowColor() : ~item.lastColor;
            case SELECTOR:
                return (view instanceof RecyclerListView)? ((RecyclerListView) view).getSelectorDrawableColor() : ~item.lastColor;
            case TEXTCURSOR:
                return (view instanceof EditTextBoldCursor)? ((EditTextBoldCursor)view).getCursorColor() : ~item.lastColor;
            case TEXTLINE:
                return (view instanceof EditTextBoldCursor)? ((EditTextBoldCursor)view).getLineColor() : ~item.lastColor;
            case TEXTLINE_ACTIVE:
                return (view instanceof EditTextBoldCursor)? ((EditTextBoldCursor)view).getActiveLineColor() : ~item.lastColor;
            case TEXTLINE_ERROR:
                return (view instanceof EditTextBoldCursor)? ((EditTextBoldCursor)view).getErrorLineColor() : ~item.lastColor;
            case TEXT_HINT:
                return (view instanceof EditTextBoldCursor)? ((EditTextBoldCursor)view).getHintColor() : ~item.lastColor;
            case TEXT_HEADER:
                return (view instanceof EditTextBoldCursor)? ((EditTextBoldCursor)view).getHeaderHintColor() : ~item.lastColor;
            case HANDLES:
                return (view instanceof EditTextBoldCursor)? ((EditTextBoldCursor)view).getHandlesColor() : ~item.lastColor;
        }

        return ~item.lastColor;
    }

    public static void applyTitleColor(TitleSubtitleView view, int color, ActionBarDelegate delegate, boolean alt) {
        // alt selects kind 2 over kind 1; kind 2 passes true as the alt flag of applyTitleColor.
        bind(view, alt ? 2 : 1, color, delegate);
    }

    public static void applyThemeToAll(final ActionBarLayout layout, final boolean force) {

        ThemeBinder.themeVersion++;

        // Draw returns the shared batch unless it is already in use; release in the finally block
        // frees it even if apply throws.
        ThemeBatch batch = ThemeBinder.Draw(force, 0, null);

        try {
            List<View> list = AndroidUtilities.getAttachedViews();
            // A null list of attached views is treated as empty, so only the layout is themed.
            if (list == null) list = new ArrayList<>();
            // Attached views are themed before the layout itself.
            for (int i = 0; i < list.size(); i++) batch.apply(list.get(i));
            batch.apply(layout);
        }
        finally {
            batch.release();
        }
    }

    public static void subtitle(TitleSubtitleView view, int color, ActionBarDelegate delegate) {
        ThemeBinder.bind(view, 6, color, delegate);
    }

    public static void applyTheme(final FrameLayout layout, boolean force) {

        // Same as applyThemeToAll, but themes only this layout and does not bump themeVersion.
        ThemeBatch batch = ThemeBinder.Draw(force, 0, null);

        try {
            batch.apply(layout);
        }
        finally {
            batch.release();
        }
    }

    public static void title(TitleSubtitleView view, int color, ActionBarDelegate delegate) {
        ThemeBinder.bind(view, 5, color, delegate);
    }

    public static void text(ActionBarTitleView view, int color) {
        // Kind 5 has an effect through set_direct and get_direct only when the view is a
        // TitleSubtitleView.
        ThemeBinder.bind(view, 5, color, null);
    }

    public static ColorSpec darken(int key) {
        // Type 5, which colorResolve turns into ColorTools.darken.
        return new ColorSpec(key, -1, 5, 0.0F);
    }

    public static void keys(ThemeDescription source, HashSet<Integer> keys) {
        keys.add(source.key);
        // A keyId of -1 means no secondary key in this code, so only non-negative ids are added;
        // duplicate keys collapse in the HashSet.
        if (source.keyId >= 0) keys.add(source.keyId);
    }

    public static ColorSpec alpha(int key, int alpha) {
        // Type 1. alpha becomes amount, which colorResolve casts back to int as the alpha byte (0
        // to 255).
        return new ColorSpec(key, -1, 1, alpha);
    }

    public static void background(int color, View view, ActionBarDelegate delegate) {

        // Applied at once and recorded in slot 4, which batch checks against a ColorDrawable
        // background or a title view's own background color.
        final int resolved = colorResolve(color, -1, 0, 0.0F, delegate);
        view.setBackgroundColor(resolved);

        set(
                view,
                4,
                color, -1, 0, 0.0F,
                delegate,
                resolved,
                null
        );
    }

    public static void background(View view, ColorSpec color, ActionBarDelegate delegate) {

        // Same as the int overload, but the ColorSpec can carry a secondary key, type and amount.
        final int resolved = colorResolve(color.key, color.secondary, color.type, color.amount, delegate);
        view.setBackgroundColor(resolved);

        set(
                view,
                4,
                color.key, color.secondary, color.type, color.amount,
                delegate,
                resolved,
                null
        );
    }

    public static void background(View view, Drawable drawable, ColorSpec color, ColorSpec ripple, ActionBarDelegate delegate) {
        ViewThemeBindings bindings = resolve(view, true);
        // Replaces any earlier background binding, including its descriptors, even when drawable
        // is null; a null drawable leaves both descriptors null.
        bindings.background = drawable;
        bindings.backgroundDescriptor = null;
        bindings.rippleDescriptor = null;

        if (drawable != null) {
            if (color != null) {
                ThemeDescription description = new ThemeDescription();
                bindings.backgroundDescriptor = description;
                description.configure(color.key, color.secondary, color.type, color.amount, delegate);
                // The drawable's current color is recorded rather than the resolved one, because
                // this method does not recolor it. If the drawable already shows that color, the
                // next batch recolors it to the theme.
                description.lastColor = drawableColor(drawable);
            }
            if (ripple != null) {
                ThemeDescription description = new ThemeDescription();
                bindings.rippleDescriptor = description;
                description.configure(ripple.key, ripple.secondary, ripple.type, ripple.amount, delegate);
                // The ripple is recorded as already at its resolved color without writing it, so
                // batch changes it only after the resolved color moves.
                description.lastColor = description.currentColor();
            }
        }
    }

    public static void drawable(View view, Drawable drawable, int key, int keyId, int type, float amount, ActionBarDelegate delegate, PorterDuff.Mode mode) {
        int resolved = colorResolve(key, keyId, type, amount, delegate);
        PorterDuffColorFilter filter = new PorterDuffColorFilter(resolved, mode);
        // The filter is applied even when view is null; only the binding is skipped then.
        drawable.setColorFilter(filter);

        if (view == null) return;

        ViewThemeBindings bindings = resolve(view, true);

        if (bindings.filters == null) bindings.filters = new ArrayList<>(2);

        // Drop entries whose drawable is gone or whose filter was replaced elsewhere.
        ThemeDescription filter_old = null;
        // Walks backwards so that removals do not shift entries still to be visited. Entries whose
        // drawable was collected or whose filter was replaced elsewhere are dropped, unless
        // forceFilter is set.
        for (int i = bindings.filters.size() - 1; i >= 0; i--) {
            ThemeDescription entry = bindings.filters.get(i);
            Drawable old = entry.drawable.get();
            if (old == drawable) {
                filter_old = entry;
            } else if (old == null || (entry.forceFilter == false && old.getColorFilter() != entry.colorFilter)) {
                bindings.filters.remove(i);
            }
        }

        final ThemeDescription description;
        // The same drawable keeps one entry, so binding it again updates that entry in place.
        if (filter_old != null) {
            description = filter_old;
        } else {
            description = new ThemeDescription();
            description.drawable = new WeakReference<>(drawable);
            bindings.filters.add(description);
        }

        description.configure(key, keyId, type, amount, delegate);
        description.lastColor = resolved;
        description.colorFilter = filter;
        description.mode = mode;
        // True when the drawable did not return the filter just set; batch then stops checking
        // filter identity for this entry.
        description.forceFilter = (drawable.getColorFilter() != filter);
    }

    public static void bind(View view, int kind, int key, ActionBarDelegate delegate) {
        // Records the item, resolves its color, writes it directly and records it, so a later
        // batch sees the view as untouched.
        ThemeDescription description = set(view, kind, key, delegate);
        int color = description.currentColor();
        set_direct(view, description, color);
        description.lastColor = color;
    }

    public static void text(View view, int key, int keyId, int type, float amount, ActionBarDelegate delegate) {

        final int resolved = colorResolve(key, keyId, type, amount, delegate);
        // A view that is neither a TextView nor a SimpleTextView must be an AnimatedTextView, or
        // the cast throws ClassCastException.
        if (view instanceof TextView) ((TextView) view).setTextColor(resolved);
        else if (view instanceof SimpleTextView) ((SimpleTextView) view).setTextColor(resolved);
        else ((AnimatedTextView) view).setTextColor(resolved);

        set(
                view,
                0,
                key, keyId, type, amount,
                delegate,
                resolved,
                null
        );
    }

    // kind: 1 hint, 2 link, 3 highlight.
    public static void text(TextView view, int kind, int key, int key2, int primary, float secondary, ActionBarDelegate delegate) {
        // key2, primary and secondary are passed to colorResolve as its secondary key, type and
        // amount.
        int resolved = colorResolve(key, key2, primary, secondary, delegate);
        switch (kind) {
            case 1: view.setHintTextColor(resolved); break;
            case 2: view.setLinkTextColor(resolved); break;
            case 3: view.setHighlightColor(resolved); break;
        }
        // kind doubles as the slot index, so hint, link and highlight land in slots 1, 2 and 3,
        // and batch reads them back from there.
        ThemeBinder.set(view, kind, key, key2, primary, secondary, delegate, resolved, null);
    }

    public static ViewThemeBindings resolve(View view, boolean create) {
        // A tag of any other type is treated as no bindings. With create true it is overwritten by
        // a new ViewThemeBindings.
        Object tag = view.getTag(R.id.theme_bind);
        if (tag instanceof ViewThemeBindings) return (ViewThemeBindings)tag;
        if (create == false) return null;
        ViewThemeBindings bindings = new ViewThemeBindings();
        view.setTag(R.id.theme_bind, bindings);
        return bindings;
    }

    public static ColorSpec accent(int key, int color) {
        // Type 4; color is a second theme key whose color is blended in, not a color value.
        return new ColorSpec(key, color, 4, 0.0F);
    }

    public static void reset(View view) {
        if (view == null) return;
        // Drops every binding of the view at once; later batch calls find no tag and skip it.
        view.setTag(R.id.theme_bind, null);
    }

    public static void color(ImageView view, int key, ActionBarDelegate delegate, PorterDuff.Mode mode) {

        int resolved = colorResolve(key, -1, 0, 0.0F, delegate);
        PorterDuffColorFilter filter = new PorterDuffColorFilter(resolved, mode);
        view.setColorFilter(filter);

        ThemeDescription tag = set(
                view,
                5,
                key, -1, 0, 0.0F,
                delegate, resolved, filter
        );

        // The mode is kept so that batch rebuilds the filter with the same Porter-Duff mode when
        // the color changes.
        tag.mode = mode;
    }

    public static int drawableColor(Drawable view) {
        // Returns 0 when no color can be read. This covers a mask-only or empty RippleDrawable and
        // any drawable that is not a ShapeDrawable or ColorDrawable. A transparent ColorDrawable
        // also reads 0.
        if (view instanceof InsetDrawable) view = ((InsetDrawable) view).getDrawable();
        if (view instanceof RippleDrawable) {
            RippleDrawable ripple = (RippleDrawable) view;
            view = (ripple.getNumberOfLayers() > 0 && ripple.getId(0) != android.R.id.mask)? ripple.getDrawable(0) : null;
        }
        if (view instanceof ShapeDrawable) {
            ShapeDrawable shapeDrawable = (ShapeDrawable) view;
            return shapeDrawable.getPaint().getColor();
        } else if (view instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) view;
            return colorDrawable.getColor();
        }
        return 0;
    }

    public static void cursorColor(EditTextBoldCursor view, int color) {
        cursorColor(view, color, null);
    }

    public static void cursorColor(EditTextBoldCursor view, int color, ActionBarDelegate delegate) {
        ThemeBinder.bind(view, ThemeBinder.TEXTCURSOR, color, delegate);
    }

    public static ThemeDescription findOrCreateItem(int kind, View view) {

        // Linear search by kind. The list starts with capacity 2 because a view usually has only a
        // few direct items.
        ViewThemeBindings bindings = resolve(view, true);

        if (bindings.items == null) bindings.items = new ArrayList<>(2);

        for (int i = 0; i < bindings.items.size(); i++) {
            if (bindings.items.get(i).kind == kind) return bindings.items.get(i);
        }

        ThemeDescription entry = new ThemeDescription();
        // A new item only has its kind set here; the caller configures its key and colors.
        entry.kind = kind;
        bindings.items.add(entry);

        return entry;
    }

    public static void drawable(View view, Drawable drawable, int key, ActionBarDelegate delegate, PorterDuff.Mode mode) {
        drawable(view, drawable, key, -1, 0, 0.0F, delegate, mode);
    }

    public static void handlesColor(EditTextBoldCursor view, int color, ActionBarDelegate delegate) {
        ThemeBinder.bind(view, ThemeBinder.HANDLES, color, delegate);
    }

    public static void headerHintColor(EditTextBoldCursor view, int color, ActionBarDelegate delegate) {
        ThemeBinder.bind(view, ThemeBinder.TEXT_HEADER, color, delegate);
    }
}
