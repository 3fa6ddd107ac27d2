/*
 * Holds a six-slot color palette for light and dark themes, plus level and visibility data. A
 * palette is built either from a collectible emoji status or from a server color option. Getters
 * read slots by position and pick the light or dark array from the current theme or from a given
 * delegate. isGradient compares slot 5 with slot 0, and several getters return different slots
 * depending on that result.
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.Arrays;

import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.Theme;

public final class PeerColors {
    public int channelMinLevel;

    /**
     * Set to -1 for palettes built from a collectible status. getColor(int, ActionBarDelegate)
     * switches to theme keys only when this is between 0 and 6 and useCustomColor is set.
     */
    public int colorId;
    public final int[] colors = new int[6];
    public final int[] darkColors = new int[6];

    public int groupMinLevel;
    public boolean hidden;
    /**
     * Set only by fromEmojiStatus; palettes from a color option leave it at 0.
     */
    public int patternColor = 0;
    public boolean useCustomColor;

    public static PeerColors fromEmojiStatus(TLRPC.EmojiStatus status) {
        if (!(status instanceof TLRPC.TL_emojiStatusCollectible)) return null;
        TLRPC.TL_emojiStatusCollectible collectible = (TLRPC.TL_emojiStatusCollectible) status;
        PeerColors colors = new PeerColors();
        colors.colorId = -1;
        colors.hidden = true;
        // Each slot is made opaque by OR-ing in alpha 0xFF. The slots run edge, center, edge,
        // center, then text twice. darkColors is an exact copy, so theme darkness does not change
        // the result, and isGradient is true unless the text color equals the edge color.
        colors.colors[0] = 0xFF000000 | collectible.edge_color;
        colors.colors[1] = 0xFF000000 | collectible.center_color;
        colors.colors[2] = 0xFF000000 | collectible.edge_color;
        colors.colors[3] = 0xFF000000 | collectible.center_color;
        colors.colors[4] = 0xFF000000 | collectible.text_color;
        colors.colors[5] = 0xFF000000 | collectible.text_color;
        System.arraycopy(colors.colors, 0, colors.darkColors, 0, 6);
        colors.patternColor = 0xFF000000 | collectible.pattern_color;
        return colors;
    }

    public static PeerColors fromPeerColorOption(TLRPC.TL_help_peerColorOption opt) {
        if (opt == null) return null;
        PeerColors colors = new PeerColors();
        colors.colorId = opt.color_id;
        colors.hidden = opt.hidden;
        // Flag bits 8 and 16 mark whether each minimum level is present; a missing level stays 0.
        if ((opt.flags & 8) != 0) colors.channelMinLevel = opt.channel_min_level;
        if ((opt.flags & 16) != 0) colors.groupMinLevel = opt.group_min_level;
        System.arraycopy(colorsFromSet(opt.colors), 0, colors.colors, 0, 6);
        System.arraycopy(colorsFromSet(opt.dark_colors), 0, colors.darkColors, 0, 6);
        return colors;
    }

    public static int[] colorsFromSet(TLRPC.help_PeerColorSet set) {
        final ArrayList<Integer> list;
        // A plain set uses its colors list directly. A profile set is flattened into at most two
        // palette colors, then at most two background colors, then at most two story colors, for
        // at most six in total. Any other type, including null, gives all zeros.
        if (set instanceof TLRPC.TL_help_peerColorSet)
            list = ((TLRPC.TL_help_peerColorSet) set).colors;
        else if (set instanceof TLRPC.TL_help_peerColorProfileSet) {
            ArrayList<Integer> palette_colors = ((TLRPC.TL_help_peerColorProfileSet) set).palette_colors;
            ArrayList<Integer> bg_colors = ((TLRPC.TL_help_peerColorProfileSet) set).bg_colors;
            ArrayList<Integer> story_colors = ((TLRPC.TL_help_peerColorProfileSet) set).story_colors;
            list = new ArrayList<>();
            if (palette_colors != null)
                for (int i = 0; i < Math.min(2, palette_colors.size()); ++i)
                    list.add(palette_colors.get(i));
            if (bg_colors != null)
                for (int i = 0; i < Math.min(2, bg_colors.size()); ++i)
                    list.add(bg_colors.get(i));
            if (story_colors != null)
                for (int i = 0; i < Math.min(2, story_colors.size()); ++i)
                    list.add(story_colors.get(i));
        } else list = null;

        int[] colors = new int[6];
        colors[0] = colors[1] = colors[2] = colors[3] = colors[4] = colors[5] = 0;
        if (list != null) {
            // Every slot first takes the first color, then the first min(6, size) slots are
            // overwritten, so a short list repeats its first color. For example, [A, B] gives A,
            // B, A, A, A, A, all opaque.
            if (list.size() > 0)
                Arrays.fill(colors, 0xFF000000 | list.get(0));
            for (int i = 0; i < Math.min(6, list.size()); ++i)
                colors[i] = 0xFF000000 | list.get(i);
        }
        return colors;
    }

    public int getEdgeColor() {
        return getColor(0);
    }

    public int getCenterColor() {
        return getColor(1);
    }

    public int getMiddleColor() {
        return getColor(2);
    }

    public int getAccentColor(boolean dark) {
        final int primary = getPrimaryColor(dark);
        final int secondary = getSecondaryColor(dark);
        // A gradient palette returns slot 2 and a plain one returns slot 1.
        return isGradient(dark) ? secondary : primary;
    }

    public int getGradientColor(boolean dark) {
        // A gradient palette returns slot 3; a plain one falls back to slot 1.
        return isGradient(dark) ? getColor(dark, 3) : getPrimaryColor(dark);
    }

    public int getTextColor() {
        return getColor(4);
    }

    public int getMinLevel(boolean chat) {
        return chat ? groupMinLevel : channelMinLevel;
    }

    public int getPrimaryColor(boolean dark) {
        return getColor(dark, 1);
    }

    public int getSecondaryColor(boolean dark) {
        return getColor(dark, 2);
    }

    public int getOutlineColor(boolean dark) {
        // A gradient palette returns slot 5 and a plain one returns slot 3.
        return isGradient(dark) ? getColor(dark, 5) : getColor(dark, 3);
    }

    public int getAccentTextColor(boolean dark) {
        final int secondary = getSecondaryColor(dark);
        return isGradient(dark) ? getColor(dark, 4) : secondary;
    }

    public boolean isGradient(boolean dark) {
        // The palette is a gradient exactly when slot 5 differs from slot 0. A two-color list [A,
        // B] puts A in both slots, so it is not a gradient.
        return getColor(dark, 5) != getColor(dark, 0);
    }

    public int getColor(int position, ActionBarDelegate delegate) {
        // A position outside 0 to 5 returns 0 instead of throwing.
        if (position < 0 || position > 5) return 0;
        // With a custom color and a valid id, the theme's color for that id is returned whatever
        // the position.
        if (useCustomColor && colorId >= 0 && colorId < 7)
            return Theme.getColor(Theme.peerColorKeys[colorId], delegate);
        // Darkness comes from the delegate when one is given, otherwise from the current theme.
        final boolean dark = delegate != null ? delegate.isDark() : Theme.currentTheme.isDark();
        return getColor(dark, position);
    }

    private int getColor(boolean dark, int position) {
        final int[] colors = dark ? darkColors : this.colors;
        return colors[position];
    }

    private int getColor(int position) {
        return getColor(Theme.currentTheme.isDark(), position);
    }
}
