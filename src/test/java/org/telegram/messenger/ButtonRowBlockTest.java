/*
 * Robolectric tests for ButtonRowBlock. Each one builds a two-button row ("Open" and "Close") on a
 * 600-wide PageContext whose cell delegate records presses. The row is attached to a host view and
 * laid out, so its buttons have positions, widths and text layouts. Synthetic touch events then
 * check label layout, press delivery through down and up, and that a disabled button takes no
 * press.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.Cells.LinkHandler;
import org.telegram.ui.Cells.MessageCellDelegate;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ButtonRowBlockTest {

    /**
     * The delegate appends the cell and then the button, so each delivered press adds exactly two
     * entries.
     */
    private final ArrayList<Object> pressed = new ArrayList<>();

    /**
     * When secondDisabled is true, the second button gets the disabled inline type and the first
     * stays a plain keyboard button.
     */
    private ButtonRowBlock row(boolean secondDisabled) {
        TL_iv.RichMessage page = new TL_iv.RichMessage();
        PageContext context = PageFixtures.context(page);
        context.contentWidth = 600;
        View view = PageFixtures.hostView();
        // The cell is set here so the test can check that the delegate receives this same object.
        context.cell = new LinkHandler(view.getContext());
        context.cellDelegate = new MessageCellDelegate() {
            @Override
            public void didPressKeyboardButton(LinkHandler cell, TL_iv.textButton button) {
                pressed.add(cell);
                pressed.add(button);
            }
        };
        TL_iv.pageBlockButtonRow block = new TL_iv.pageBlockButtonRow();
        for (int i = 0; i < 2; i++) {
            TL_iv.textButton button = new TL_iv.textButton();
            TL_iv.textPlain label = new TL_iv.textPlain();
            label.text = i == 0 ? "Open" : "Close";
            button.text = label;
            button.type = secondDisabled && i == 1 ? new TL_keyboard.TL_inlineButtonTypeDisabled() : new TL_keyboard.KeyboardInlineButton();
            block.buttons.add(button);
        }
        ButtonRowBlock rowBlock = new ButtonRowBlock(context, new Rect(), 600, block);
        // The row is attached and laid out before it is returned, because the tests read button x,
        // width and layout text straight away.
        rowBlock.attach(view);
        rowBlock.updateLayout();
        return rowBlock;
    }

    /**
     * Builds a single event with equal down and event times and no meta state. It returns whether
     * the block consumed the event.
     */
    private static boolean touch(ButtonRowBlock block, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        return block.onTouch(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void buttonsShowTheirLabels() {
        ButtonRowBlock block = row(false);
        assertEquals("Open", block.buttons[0].host.layout.getText().toString());
        assertEquals("Close", block.buttons[1].host.layout.getText().toString());
        // "Close" has five characters against four for "Open", so its preferred width is expected
        // to be larger.
        assertTrue(block.buttons[1].getPreferredWidth() > block.buttons[0].getPreferredWidth());
    }

    @Test
    public void clickOnAButtonReachesTheCellDelegate() {
        ButtonRowBlock block = row(false);
        ButtonDrawable second = block.buttons[1];
        // The touch point is the horizontal center of the second button, at the block's vertical
        // middle.
        float x = second.x + second.width / 2f, y = block.getHeight() / 2f;

        assertTrue(touch(block, MotionEvent.ACTION_DOWN, x, y));
        assertTrue(second.selected);
        // Down selects the button and up fires it. Afterwards the selection and pressedButton are
        // both cleared.
        assertTrue(touch(block, MotionEvent.ACTION_UP, x, y));

        assertEquals(2, pressed.size());
        assertSame(block.pageContext.cell, pressed.get(0));
        assertSame(second.button, pressed.get(1));
        assertFalse(second.selected);
        assertNull(block.pressedButton);
    }

    @Test
    public void disabledButtonTakesNoPress() {
        ButtonRowBlock block = row(true);
        ButtonDrawable disabled = block.buttons[1];
        float y = block.getHeight() / 2f;

        // The down on the disabled button is not consumed. The up is still sent to show that no
        // press reaches the delegate and the button never becomes selected.
        assertFalse(touch(block, MotionEvent.ACTION_DOWN, disabled.x + disabled.width / 2f, y));
        touch(block, MotionEvent.ACTION_UP, disabled.x + disabled.width / 2f, y);

        assertTrue(pressed.isEmpty());
        assertFalse(disabled.selected);
    }
}
