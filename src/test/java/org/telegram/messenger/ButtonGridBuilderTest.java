/*
 * Checks that ButtonGridBuilder places a default row first and then appends copied rows. The
 * copied row arrays are new, but the button objects inside them are shared. Each row flag moves
 * with its row to the row's new index, and the source type is carried into the built grid.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ButtonGridBuilderTest {

    @Test
    public void copiedRowsKeepTheirFlagsAtTheirNewPositions() {
        ButtonGridBuilder builder = new ButtonGridBuilder();
        builder.addDefaultRow();
        // A null source adds no rows, which the length of 3 below confirms: one default row plus
        // two copied rows.
        builder.copyFrom(null);
        GridButton x = new TextGridButton(1, R.string.BotForumContinueChat, 0);
        GridButton y = new TextGridButton(2, R.string.BotForumContinueChat, 0);
        GridButton[][] rows = {{x}, {x, y}};
        // Flags 1 marks source row 0, and 10 is the type that must carry through to the built
        // grid.
        builder.copyFrom(new AudioSources.AudioSourceBase(rows, 1, 10));

        AudioSources.AudioSourceBase grid = builder.build();
        assertEquals(3, grid.buttons.length);
        assertEquals(R.string.BotForumContinueChat, ((TextGridButton) grid.buttons[0][0]).textRes);
        // The row array is a new array with equal contents, while the button object itself is the
        // same instance, as the next check shows.
        assertNotSame(rows[1], grid.buttons[2]);
        assertArrayEquals(rows[1], grid.buttons[2]);
        assertSame(x, grid.buttons[1][0]);
        // Source row 0 lands at index 1 because of the default row, so its flag bit moves from
        // value 1 to 1 << 1 = 2.
        assertEquals(2, grid.flags);
        assertEquals(10, grid.type);
    }
}
