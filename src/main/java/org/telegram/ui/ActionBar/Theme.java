/*
 * Colour keys and the default palette. Each key_* is an index that key() hands out in
 * order while registering the key's default colour, so keys never collide; getColor
 * answers a provider's colour first, then the palette's.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.TextPaint;
import android.util.StateSet;

import org.telegram.messenger.ApplicationContextHolder;
import org.telegram.ui.Components.CombinedDrawable;

import java.util.Arrays;

public class Theme {

    /**
     * Holds the default colour of each key, indexed by key. Its initializer must stay above the
     * first key() call: static fields initialize in textual order, and otherwise key() would meet
     * a null array.
     */
    private static int[] defaultColors = new int[64];
    /**
     * The number of registered keys, which is also the index key() returns next.
     */
    private static int keyCount;

    /**
     * Stores the default at the next free index and returns that index, doubling the array when it
     * is full (64 to 128 and so on). Each static key field calls it once during class
     * initialization, in declaration order, so indices follow the order of the fields.
     */
    private static synchronized int key(int defaultColor) {
        if (keyCount == defaultColors.length) {
            defaultColors = Arrays.copyOf(defaultColors, keyCount * 2);
        }
        defaultColors[keyCount] = defaultColor;
        return keyCount++;
    }

    public static final int key_windowBackgroundWhite = key(0xffffffff);
    public static final int key_windowBackgroundWhiteBlackText = key(0xff222222);
    public static final int key_windowBackgroundWhiteGrayText = key(0xff8a8a8a);
    public static final int key_windowBackgroundGray = key(0xfff0f0f0);

    /**
     * Only indices that key() has handed out are looked up. Any negative key or one at or past
     * keyCount gets a fixed fallback colour, never an array error or an unfilled zero slot.
     */
    public static int getColor(int key) {
        return key >= 0 && key < keyCount ? defaultColors[key] : 0xffff0000;
    }

    /**
     * A non-null provider answers alone; the palette is read only when provider is null.
     */
    public static int getColor(int key, ActionBarDelegate provider) {
        if (provider != null) {
            return provider.getColor(key);
        }
        return getColor(key);
    }

    // Theme setting names, each linked to a pair of others (ThemeKeyMap's default table).
    public static final String pairedKey1 = "paired_key_1";
    public static final String pairedKey1First = "paired_key_1_first";
    public static final String pairedKey1Second = "paired_key_1_second";
    public static final String pairedKey2 = "paired_key_2";
    public static final String pairedKey2First = "paired_key_2_first";
    public static final String pairedKey2Second = "paired_key_2_second";
    public static final String pairedKey3 = "paired_key_3";
    public static final String pairedKey3First = "paired_key_3_first";
    public static final String pairedKey3Second = "paired_key_3_second";
    public static final String pairedKey4 = "paired_key_4";
    public static final String pairedKey4First = "paired_key_4_first";
    public static final String pairedKey4Second = "paired_key_4_second";
    public static final String pairedKey5 = "paired_key_5";
    public static final String pairedKey5First = "paired_key_5_first";
    public static final String pairedKey5Second = "paired_key_5_second";
    public static final String pairedKey6 = "paired_key_6";
    public static final String pairedKey6First = "paired_key_6_first";
    public static final String pairedKey6Second = "paired_key_6_second";
    public static final String pairedKey7 = "paired_key_7";
    public static final String pairedKey7First = "paired_key_7_first";
    public static final String pairedKey7Second = "paired_key_7_second";
    public static final String pairedKey8 = "paired_key_8";
    public static final String pairedKey8First = "paired_key_8_first";
    public static final String pairedKey8Second = "paired_key_8_second";
    public static final String pairedKey9 = "paired_key_9";
    public static final String pairedKey9First = "paired_key_9_first";
    public static final String pairedKey9Second = "paired_key_9_second";
    public static final String pairedKey10 = "paired_key_10";
    public static final String pairedKey10First = "paired_key_10_first";
    public static final String pairedKey10Second = "paired_key_10_second";
    public static final String pairedKey11 = "paired_key_11";
    public static final String pairedKey11First = "paired_key_11_first";
    public static final String pairedKey11Second = "paired_key_11_second";
    /**
     * The String constants above register nothing, so this key continues the sequence: the four
     * window keys took indices 0 to 3, and this one gets 4.
     */
    public static final int key_actionBarDefaultTitle = key(0xff222222);
    public static final int key_actionBarDefaultSubtitle = key(0xff8a8a8a);
    public static final int key_actionBarDefaultSearchArrow = key(0xff5c5c5c);
    public static final int key_actionBarDefaultSearchPlaceholder = key(0xffa0a0a0);
    public static final int key_actionBarDefaultSubmenuBackground = key(0xffffffff);
    public static final int key_text_SelectionHighlight = key(0x4d3390ec);
    public static final int key_text_SelectionHandle = key(0xff3390ec);
    public static final int key_avatarBackground = key(0xff5fa8e8);
    public static final int key_avatarIcon = key(0xffffffff);
    public static final int key_avatarCellName = key(0xff222222);
    public static final int key_cellBackground = key(0xffffffff);
    public static final int key_darkDividerBase = key(0xff3c3c3c);
    public static final int key_divider = key(0xffd9d9d9);
    public static final int key_dialogBackground = key(0xffffffff);
    public static final int key_dialogText = key(0xff222222);
    public static final int key_dialogLink = key(0xff2678b6);
    public static final int key_listSelector = key(0x0f000000);
    public static final int key_optionsBarBackground = key(0xffffffff);
    public static final int key_optionsBarBackgroundDark = key(0xff1f1f1f);
    public static final int key_optionsBarIcon = key(0xff5c5c5c);
    public static final int key_optionsBarIconDark = key(0xffd0d0d0);
    public static final int key_optionsIcon = key(0xff8a8a8a);
    public static final int key_pageText = key(0xff222222);
    public static final int key_pageTextDark = key(0xffe0e0e0);
    public static final int key_pageLink = key(0xff2678b6);
    public static final int key_pageLinkDark = key(0xff62a8e8);
    public static final int key_primaryText = key(0xff222222);
    public static final int key_secondaryText = key(0xff8a8a8a);
    public static final int key_sheetBackground = key(0xffffffff);
    public static final int key_sheetIcon = key(0xff5c5c5c);
    public static final int key_sheetText = key(0xff222222);
    public static final int key_sheetTitle = key(0xff222222);
    public static final int key_statusDefault = key(0xff4fae4e);
    public static final int keyTitleText = key(0xff222222);
    public static final int keyValueText = key(0xff8a8a8a);
    public static final int keySelector = key(0x0f000000);
    public static final int keyIconTint = key(0xff8a8a8a);
    public static final int keyHeaderText = key(0xff222222);
    public static final int keyMessageText = key(0xff8a8a8a);
    public static final int keyListSelector = key(0x0f000000);
    public static final int keyListText = key(0xff222222);
    public static final int keyPanelBackground = key(0xffffffff);
    public static final int keyPanelIcon = key(0xff8a8a8a);
    public static final int noticeTextKey = key(0xff222222);
    public static final int noticeLinkKey = key(0xff2678b6);
    public static final int noticeBackgroundKey = key(0xfff0f4f8);
    public static final int errorTextColorKey = key(0xffe53935);
    public static final int secondaryTextColorKey = key(0xff8a8a8a);
    public static final int dialogTextKey = key(0xff222222);
    public static final int dialogTextColorKey = key(0xff222222);
    public static final int dialogTopBackgroundKey = key(0xff5fa8e8);
    public static final int buttonTextKey = key(0xffffffff);
    public static final int buttonBackgroundKey = key(0xff3390ec);
    public static final int navigationBarColorKey = key(0xffffffff);
    public static final int key_menuBlurTint = key(0xffffffff);
    public static final int key_menuBackground = key(0xffffffff);

    /**
     * These paints are static and shared by every user, and the static block below sets their
     * colours; changing one changes it everywhere it is drawn.
     */
    public static final Paint dividerPaint = new Paint();
    public static final Paint counterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final Paint counterMutedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public static final TextPaint counterTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * An oval ShapeDrawable; the static block colours it by casting it back to ShapeDrawable.
     */
    public static final Drawable badgeIconDrawable = new ShapeDrawable(new OvalShape());
    public static float autoNightBrightness = 0.25f;
    public static boolean isAnimatingTheme;

    static {
        // This runs after key_divider is registered, because static initializers run in textual
        // order; above that key, getColor would return the fallback colour.
        dividerPaint.setColor(getColor(key_divider));
        dividerPaint.setStrokeWidth(1);
        counterPaint.setColor(0xff4fae4e);
        counterMutedPaint.setColor(0xffc7c7c7);
        counterTextPaint.setColor(0xffffffff);
        counterTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        ((ShapeDrawable) badgeIconDrawable).getPaint().setColor(0xffffffff);
    }

    /**
     * Gives the same result as getColor(key, provider), with the provider passed first.
     */
    public static int getColor(ActionBarDelegate provider, int key, boolean ignoreAnimation) {
        return getColor(key, provider);
    }

    /**
     * Resolves exactly as getColor(key, provider) does.
     */
    public static int getThemeColorOrDefault(ActionBarDelegate provider, int key, boolean ignoreAnimation) {
        return getColor(key, provider);
    }

    public static boolean isCurrentThemeDark() {
        return false;
    }

    /**
     * The palette's selection handle colour; no provider is consulted.
     */
    public static int getAccentColor() {
        return getColor(key_text_SelectionHandle);
    }

    /** The colour with its alpha multiplied by the factor. */
    public static int multAlpha(float factor, int color) {
        // RGB is kept and alpha is scaled, rounded and clamped to 0..255. For example, 0x80336699
        // at 0.5 gives alpha 64, so 0x40336699; a factor of 2 on alpha 200 caps at 255, and a
        // negative factor gives 0.
        return (color & 0x00ffffff) | (Math.max(0, Math.min(255, Math.round(Color.alpha(color) * factor))) << 24);
    }

    /**
     * Same result as multAlpha with the same arguments.
     */
    public static int applyAlpha(float factor, int color) {
        return multAlpha(factor, color);
    }

    /**
     * Also multAlpha, so all three names give the same colour.
     */
    public static int adjustAlpha(float factor, int color) {
        return multAlpha(factor, color);
    }

    /** The second colour laid over the first by its own alpha. */
    public static int blendColors(int color, int over) {
        // Each RGB channel is mixed by over's alpha, and the base alpha is kept. For example,
        // 0xff000000 under 0x80ffffff gives a = 128/255 and red = 255 × 128/255 = 128, so the
        // result is 0xff808080.
        float a = Color.alpha(over) / 255f;
        int r = Math.round(Color.red(color) * (1 - a) + Color.red(over) * a);
        int g = Math.round(Color.green(color) * (1 - a) + Color.green(over) * a);
        int b = Math.round(Color.blue(color) * (1 - a) + Color.blue(over) * a);
        return Color.argb(Color.alpha(color), r, g, b);
    }

    /** A press ripple in the colour: bounded (maskType 0), borderless (1) or circular with the radius. */
    public static Drawable createSelectorDrawable(int color, int maskType, int radius) {
        // Only maskType 0 gets a mask, which bounds the ripple to the view; with no mask and no
        // content, a RippleDrawable draws unbounded. The radius is set only for maskType 1 with a
        // radius above 0, and every other type keeps the default radius.
        Drawable mask = null;
        if (maskType == 0) {
            mask = new ColorDrawable(0xffffffff);
        }
        // A wildcard state list makes the colour apply in every state, and RippleDrawable uses it
        // as the ripple colour.
        RippleDrawable drawable = new RippleDrawable(new ColorStateList(new int[][]{StateSet.WILD_CARD}, new int[]{color}), null, mask);
        if (maskType == 1 && radius > 0) {
            drawable.setRadius(radius);
        }
        return drawable;
    }

    public static Drawable createRoundSelectorDrawable(int radius, int defaultColor, int pressedColor) {
        // RoundRectShape takes eight values, an x and a y radius for each corner, so all four
        // corners get the same radius.
        float[] radii = new float[8];
        Arrays.fill(radii, radius);
        // The opaque mask clips the ripple to the rounded shape; the mask's own colour is never
        // drawn.
        ShapeDrawable mask = new ShapeDrawable(new RoundRectShape(radii, null, null));
        mask.getPaint().setColor(0xffffffff);
        // A default colour of 0 leaves no content, so only the pressed ripple shows.
        Drawable content = defaultColor == 0 ? null : createRoundRectDrawable(radius, defaultColor);
        return new RippleDrawable(new ColorStateList(new int[][]{StateSet.WILD_CARD}, new int[]{pressedColor}), content, mask);
    }

    /**
     * A round rect filled in the colour, with all four corners at the radius;
     * createRoundSelectorDrawable uses it as the resting content.
     */
    public static ShapeDrawable createRoundRectDrawable(int radius, int color) {
        float[] radii = new float[8];
        Arrays.fill(radii, radius);
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
        drawable.getPaint().setColor(color);
        return drawable;
    }

    /** Re-reads the automatic night theme settings; the palette here has one (day) theme. */
    public static void checkAutoNightTheme(boolean force) {
    }

    public static Drawable loadDrawable(Context context, int resource, int color) {
        // mutate() gives this drawable its own state, so the colour filter does not tint other
        // uses of the same resource. MULTIPLY scales each channel of the icon by the colour.
        Drawable drawable = context.getResources().getDrawable(resource, null).mutate();
        drawable.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.MULTIPLY));
        return drawable;
    }

    /**
     * The message colour keys continue the index sequence after the keys above; nothing in the
     * static blocks reads them.
     */
    public static final int colorKeyIncoming = key(0xffffffff);
    public static final int colorKeyOutgoing = key(0xffe1ffc7);

    public static final int inThumbBackground = key(0xffeef3f7);
    public static final int outThumbBackground = key(0xffd4ecc4);
    public static final int inFileTitle = key(0xff222222);
    public static final int outFileTitle = key(0xff1e3e14);
    public static final int inFileInfo = key(0xff8a8a8a);
    public static final int outFileInfo = key(0xff5b9b5b);
    public static final int inFileButton = key(0xff40a7e3);
    public static final int inFileButtonPressed = key(0xff2f8ccb);
    public static final int inFileButtonIcon = key(0xffffffff);
    public static final int inFileButtonIconPressed = key(0xffe8f3fb);
    public static final int outFileButton = key(0xff78c272);
    public static final int outFileButtonPressed = key(0xff5fa95a);
    public static final int outFileButtonIcon = key(0xffffffff);
    public static final int outFileButtonIconPressed = key(0xffeaf7e6);
    public static final int inFileProgressColor = key(0xffffffff);
    public static final int outFileProgressColor = key(0xffffffff);
    public static final int thumbButton = key(0x66000000);
    public static final int thumbButtonPressed = key(0x7f000000);
    public static final int thumbButtonIcon = key(0xffffffff);
    public static final int thumbButtonIconPressed = key(0xffd9d9d9);
    public static final int thumbProgressColor = key(0xffffffff);

    /** The menu (three dots) icon of incoming and outgoing message content. */
    public static final Drawable inMenuDrawable = menuDrawable(0xff8a8a8a);
    public static final Drawable outMenuDrawable = menuDrawable(0xff5b9b5b);
    /**
     * Filled by the static block below, which must come after both menu drawables are created or
     * it would store nulls.
     */
    private static final java.util.HashMap<String, Drawable> themeDrawables = new java.util.HashMap<>();

    static {
        themeDrawables.put("drawableMsgInMenu", inMenuDrawable);
        themeDrawables.put("drawableMsgOutMenu", outMenuDrawable);
    }

    /**
     * A rounded rect with 2 px corners and an intrinsic size of 4 × 16 px, filled in the colour;
     * each call makes a new drawable.
     */
    private static Drawable menuDrawable(int color) {
        ShapeDrawable drawable = new ShapeDrawable(new RoundRectShape(new float[]{2, 2, 2, 2, 2, 2, 2, 2}, null, null));
        drawable.getPaint().setColor(color);
        drawable.setIntrinsicWidth(4);
        drawable.setIntrinsicHeight(16);
        return drawable;
    }

    public static Drawable getThemeDrawable(String key) {
        // Returns null for any name that was not put into themeDrawables.
        return themeDrawables.get(key);
    }

    /** A circle of the given size with the icon in its middle. */
    public static CombinedDrawable createCircleDrawableWithIcon(int size, int iconRes) {
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.setIntrinsicWidth(size);
        circle.setIntrinsicHeight(size);
        circle.getPaint().setColor(0xffffffff);
        // The icon is loaded through the application context, which must be set before this runs.
        // mutate() lets setCombinedDrawableColor tint it without touching other uses of the
        // resource.
        Drawable icon = ApplicationContextHolder.applicationContext.getResources().getDrawable(iconRes, null).mutate();
        CombinedDrawable drawable = new CombinedDrawable(circle, icon);
        // Bounds are set here, so the drawable can be drawn at the given size without a later
        // setBounds.
        drawable.setBounds(0, 0, size, size);
        return drawable;
    }

    /** Colours the icon (iconDrawable true) or the background of a combined drawable. */
    public static void setCombinedDrawableColor(Drawable combinedDrawable, int color, boolean iconDrawable) {
        // Anything that is not a CombinedDrawable is left untouched.
        if (!(combinedDrawable instanceof CombinedDrawable)) {
            return;
        }
        CombinedDrawable drawable = (CombinedDrawable) combinedDrawable;
        Drawable part = iconDrawable ? drawable.getIcon() : drawable.getBackground();
        // A ShapeDrawable gets its paint colour replaced. Any other drawable gets an SRC_IN
        // filter, which keeps its shape and draws it in the colour. A missing part is skipped.
        if (part instanceof ShapeDrawable) {
            ((ShapeDrawable) part).getPaint().setColor(color);
        } else if (part != null) {
            part.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }

    /** Gives a dialog the theme's dialog background. */
    public static void styleDialog(android.app.Dialog dialog) {
        // Skipped for a null dialog or one without a window. The colour comes from the palette and
        // never from a provider.
        if (dialog != null && dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(getColor(key_dialogBackground)));
        }
    }

    /** The theme in use: the palette here is the day theme. */
    public static ThemeInfo currentTheme = new ThemeInfo(0, null);

    /** Small notification icons, chosen by AppPreferences.iconNotification. */
    public static final int[] notificationIcons = {org.telegram.messenger.R.drawable.notification};

    /** The theme keys of the seven built-in peer colours (red, orange, violet, green, cyan, blue, pink). */
    public static final int key_avatar_nameInMessageRed = key(0xffca5650);
    public static final int key_avatar_nameInMessageOrange = key(0xffd87b29);
    public static final int key_avatar_nameInMessageViolet = key(0xff9b66dc);
    public static final int key_avatar_nameInMessageGreen = key(0xff50b232);
    public static final int key_avatar_nameInMessageCyan = key(0xff42b1a8);
    public static final int key_avatar_nameInMessageBlue = key(0xff4e92cc);
    public static final int key_avatar_nameInMessagePink = key(0xffd4598a);
    /**
     * Declared after the seven keys, so it holds their registered indices rather than zeros.
     */
    public static final int[] peerColorKeys = {key_avatar_nameInMessageRed, key_avatar_nameInMessageOrange, key_avatar_nameInMessageViolet, key_avatar_nameInMessageGreen, key_avatar_nameInMessageCyan, key_avatar_nameInMessageBlue, key_avatar_nameInMessagePink};
    /**
     * Registered after the peer colour keys, so its index comes right after
     * key_avatar_nameInMessagePink.
     */
    public static final int key_featuredStickers_addButton = key(0xff3a8ee6);

    /**
     * Returns currentTheme for whatever account is passed.
     */
    public static ThemeInfo getActiveTheme(int account) {
        return currentTheme;
    }

    /** The paint of message times and the views icon beside them; null until chat resources are made. */
    public static TextPaint timePaint;
    public static Drawable viewsDrawable;
}
