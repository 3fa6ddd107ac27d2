/*
 * Checks how PeerColors turns server color options and collectible emoji statuses into opaque ARGB
 * palettes, and how its getters choose light or dark colors by what an ActionBarDelegate's isDark
 * returns. Each test builds TL objects by hand, converts them and asserts the exact integers that
 * come back, so a change to padding, alpha or index rules shows up here.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.Theme;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PeerColorsTest {

    /**
     * Builds a color set from raw RGB integers with no alpha byte; the tests expect each to come
     * back with 0xFF added on top.
     */
    private static TLRPC.TL_help_peerColorSet set(Integer... colors) {
        TLRPC.TL_help_peerColorSet set = new TLRPC.TL_help_peerColorSet();
        set.colors = new ArrayList<>(Arrays.asList(colors));
        return set;
    }

    @Test
    public void paletteFromColorOption() {
        TLRPC.TL_help_peerColorOption option = new TLRPC.TL_help_peerColorOption();
        option.color_id = 7;
        // With flags 8 the expected minimum levels are 5 for channels and 0 for groups, so
        // group_min_level 9 is not read.
        option.flags = 8;
        option.channel_min_level = 5;
        option.group_min_level = 9;
        option.colors = set(0x112233, 0x445566);
        option.dark_colors = set(0x010101, 0x020202, 0x030303, 0x040404, 0x050505, 0x060606);

        PeerColors colors = PeerColors.fromPeerColorOption(option);

        // The light set has two colors but six slots are expected: slot 1 holds the second color
        // and every other slot repeats the first.
        assertArrayEquals(new int[]{0xFF112233, 0xFF445566, 0xFF112233, 0xFF112233, 0xFF112233, 0xFF112233}, colors.colors);
        assertEquals(5, colors.getMinLevel(false));
        assertEquals(0, colors.getMinLevel(true));
        assertFalse(colors.isGradient(false));
        assertEquals(0xFF445566, colors.getAccentColor(false));
        // The six dark colors form a gradient whose accent is the third entry, 0x030303, while the
        // two light colors do not.
        assertTrue(colors.isGradient(true));
        assertEquals(0xFF030303, colors.getAccentColor(true));
        assertEquals(0xFF445566, colors.getColor(1, null));
        // A delegate whose isDark returns true makes getColor read the dark set, so slot 1 gives
        // 0x020202 instead of 0x445566.
        ActionBarDelegate night = new ActionBarDelegate() {
            @Override
            public boolean isDark() {
                return true;
            }
        };
        assertEquals(0xFF020202, colors.getColor(1, night));
    }

    @Test
    public void collectibleStatusAndOutOfRangePositions() {
        // fromEmojiStatus gives null for no status and for a plain status; only the collectible
        // kind yields a palette, with color id -1.
        assertNull(PeerColors.fromEmojiStatus(null));
        assertNull(PeerColors.fromEmojiStatus(new TLRPC.TL_emojiStatus()));
        TLRPC.TL_emojiStatusCollectible status = new TLRPC.TL_emojiStatusCollectible();
        status.edge_color = 0x111111;
        status.center_color = 0x222222;
        status.text_color = 0x333333;
        status.pattern_color = 0x444444;
        PeerColors colors = PeerColors.fromEmojiStatus(status);
        assertEquals(-1, colors.colorId);
        assertEquals(0xFF111111, colors.getEdgeColor());
        assertEquals(0xFF333333, colors.getTextColor());
        assertEquals(0xFF444444, colors.patternColor);
        // Positions 6 and -1 fall outside the six slots and come back as 0.
        assertEquals(0, colors.getColor(6, null));
        assertEquals(0, colors.getColor(-1, null));

        PeerColors themed = PeerColors.fromPeerColorOption(new TLRPC.TL_help_peerColorOption());
        // With useCustomColor set, the theme color keyed by colorId 2 is returned even when
        // position 4 is asked for.
        themed.useCustomColor = true;
        themed.colorId = 2;
        assertEquals(Theme.getColor(Theme.peerColorKeys[2]), themed.getColor(4, null));
    }
}
