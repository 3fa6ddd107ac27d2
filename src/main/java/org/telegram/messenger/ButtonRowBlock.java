/*
 * Turns a row of page buttons into drawables and lays them out on one horizontal line. The
 * constructor builds one ButtonDrawable per button, picks an alignment and runs a first layout.
 * After that, draw and buttonAt both call updateLayout, which reruns layoutButtons only when the
 * width derived from the page context changes, so painted positions and hit-testing always use the
 * same x values. Selection lives in selectedButton, touches go through touchHandler, and attach
 * and detach are forwarded to each button's content.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.MotionEvent;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;

/**
 * Block rendering
 * {@link TL_iv.pageBlockButtonRow}: a horizontal row of one or more
 * buttons, alignment is LEFT / CENTER / RIGHT / FILL.
 */
public final class ButtonRowBlock extends BaseBlock {

    /**
     * One drawable per row button, in row order; layoutButtons writes each one's width and its x,
     * which runs from 0 across a width that already excludes this block's padding.
     */
    public final ButtonDrawable[] buttons;
    public final ButtonAlignment alignment;

    public ButtonDrawable overflowButton;
    /**
     * Button currently shown as selected, or null; change it only through setSelectedButton so the
     * previous button is unselected first.
     */
    public ButtonDrawable selectedButton;
    /** The button a gesture went down on (recorded by the touch delegate), or null. */
    public ButtonDrawable pressedButton;

    /**
     * Available width of the last {@link #layoutButtons(int)} call. The layout
     * is recomputed only when the available width changes.
     */
    public int lastLayoutWidth = -1;

    public final TouchHandling.GestureDetectorHelper touchHandler = new TouchHandling.GestureDetectorHelper(new MultiTypeDelegate(this, 4));

    public ButtonRowBlock(PageContext context, Rect padding, int maxWidth, TL_iv.pageBlockButtonRow row) {
        super(context, padding, maxWidth);
        buttons = new ButtonDrawable[row.buttons.size()];
        for (int i = 0, size = row.buttons.size(); i < size; i++) {
            buttons[i] = new ButtonDrawable(
                    context, maxWidth,
                    context.buildText(row.buttons.get(i).text, PageContext.textStyle(16, 13)),
                    row.buttons.get(i),
                    row.buttons.get(i).type,
                    row.buttons.get(i).style,
                    ButtonTypes.TypeChecks.hasType(row.buttons.get(i), TL_keyboard.TL_inlineButtonTypeDisabled.class),
                    false, false, false, false,
                    null,
                    new ButtonCallbackDelegate(this, 8)
            );
        }

        // Flags are tested in the order left, center, right, so the first set one wins; with none
        // set the row uses FILL.
        if (row.align_left) {
            alignment = ButtonAlignment.LEFT;
        } else if (row.align_center) {
            alignment = ButtonAlignment.CENTER;
        } else if (row.align_right) {
            alignment = ButtonAlignment.RIGHT;
        } else {
            alignment = ButtonAlignment.FILL;
        }

        // The first layout uses the preferred content width; updateLayout lays out again whenever
        // the page-derived width differs from lastLayoutWidth.
        layoutButtons(computeContentWidth());
    }

    /**
     * Returns a button if given point is in bounds of a button
     * @param x x
     * @param y y
     */
    public static ButtonDrawable buttonAt(ButtonRowBlock block, float x, float y) {
        // Positions are refreshed first so hit-testing matches what draw would paint.
        block.updateLayout();

        // Same height rule as getHeight: the first button's height, or a font-based fallback for
        // an empty row.
        int buttonH = block.buttons.length == 0 ? AndroidUtilities.dp(block.pageContext.textSize + 18) : block.buttons[0].getHeight();
        // The band is centered in the full block height, padding included, the same vertical
        // offset draw uses.
        float top = (block.getHeight() - buttonH) / 2f;

        if (y < top || y > top + buttonH) return null;

        // Only x is tested here, with inclusive edges; points in the dp(7) gaps between buttons
        // fall through to null.
        for (ButtonDrawable button : block.buttons) {
            if (x >= button.x && x <= button.x + button.width) {
                return button;
            }
        }

        return null;
    }

    /**
     * Selecting the current button again does nothing; passing null only clears the current
     * selection.
     */
    public static void setSelectedButton(ButtonRowBlock block, ButtonDrawable button) {
        if (block.selectedButton != button) {
            if (block.selectedButton != null) {
                block.selectedButton.setSelected(false);
            }
            block.selectedButton = button;
            if (block.selectedButton != null) {
                block.selectedButton.setSelected(true);
            }
        }
    }

    @Override
    public final int getHeight() {
        int buttonH = buttons.length == 0 ? AndroidUtilities.dp(pageContext.textSize + 18) : buttons[0].getHeight();
        // Button height plus top and bottom padding plus dp(4.333f); for example a 40px button,
        // 8px padding on each side and an extra of 4px give 60.
        return buttonH + padding.top + AndroidUtilities.dp(4.333f) + padding.bottom;
    }

    @Override
    public final int getWidth() {
        return computeContentWidth() + padding.left + padding.right;
    }

    @Override
    public final boolean hasOverflow() {
        return overflowButton != null;
    }

    @Override
    public final void onDetach() {
        for (ButtonDrawable button : buttons) {
            button.content.detach(parentView);
        }
    }

    @Override
    public final void onAttach() {
        for (ButtonDrawable button : buttons) {
            button.content.attach(parentView);
        }
    }

    @Override
    public final boolean onTouch(MotionEvent e) {
        if (parentView == null) return false;
        return touchHandler.onTouchEvent(parentView, e);
    }

    /**
     * Sums desired widths of all buttons + gaps, capped by the maximum
     * width. {@link #layoutButtons(int)} is what actually assigns
     * concrete widths and positions inside that budget, shrinking buttons that
     * overflow.
     */
    public final int computeContentWidth() {
        if (buttons.length == 0) return 0;
        // n buttons need n-1 gaps of dp(7) each.
        int sum = AndroidUtilities.dp(7f) * (buttons.length - 1);
        for (ButtonDrawable b : buttons) {
            sum += b.getPreferredWidth();
        }
        // Capped at maxWidth, so the reported width never exceeds it even when preferred widths
        // add up to more.
        return Math.min(maxWidth, sum);
    }

    public final void layoutButtons(int availableWidth) {
        // Recorded before the empty check, so an empty row also counts as laid out for this width.
        lastLayoutWidth = availableWidth;
        if (buttons.length == 0) return;
        int r = AndroidUtilities.dp(7f);
        int totalGap = r * (buttons.length - 1);
        // Width left for button bodies, floored at 0 when the gaps alone exceed the available
        // width.
        int budget = Math.max(0, availableWidth - totalGap);

        // Step 1: preferred widths, shrunk towards the minimum widths when they don't fit
        int total = 0;
        for (ButtonDrawable b : buttons) { total += (b.width = b.getPreferredWidth()); }

        // Shrink case. Example: budget 293, preferred widths 200 and 150 (total 350), minimums 100
        // and 50: slack is 200 and excess 57; the first share is 57*100/200 = 28, the last takes
        // 57-28 = 29, giving 172 and 121, which sum to 293.
        if (total > budget) {
            int slack = 0;
            for (ButtonDrawable b : buttons) slack += (b.width - b.getMinWidth());
            // No button can shrink, so every button takes its minimum width and the row may end up
            // wider than the budget.
            if (slack <= 0) {
                for (ButtonDrawable b : buttons) b.width = b.getMinWidth();
            } else {
                // Excess is capped by slack so no button drops below its minimum width.
                int excess = Math.min(total - budget, slack);
                int distributed = 0;
                for (int i = 0; i < buttons.length; i++) {
                    ButtonDrawable b = buttons[i];
                    int btnSlack = b.width - b.getMinWidth();
                    // Shares are proportional to each button's own slack; the long product avoids
                    // int overflow, and the last button takes the rounding remainder so the shares
                    // add up to excess.
                    int share = (i == buttons.length - 1)
                            ? excess - distributed
                            : (int) ((long) excess * btnSlack / slack);
                    share = Math.min(share, btnSlack);
                    b.width -= share;
                    distributed += share;
                }
            }
        } else if (alignment == ButtonAlignment.FILL) {
            // Step 2: FILL — buttons wider than an equal share keep their width, the rest split the remaining space equally
            boolean[] fixed = new boolean[buttons.length];
            // Repeats until a pass fixes nothing: any button wider than an equal share of what is
            // left is fixed and its width leaves the budget. Example: budget 300, widths 150, 40,
            // 30: a share of 100 fixes 150, then 150 over two gives 75, nothing more is fixed, and
            // the final widths are 150, 75, 75.
            int activeCount = buttons.length;
            boolean changed = true;
            while (changed && activeCount > 0) {
                int perBtn = budget / activeCount;
                changed = false;
                for (int i = 0; i < buttons.length; i++) {
                    if (!fixed[i] && buttons[i].width > perBtn) {
                        fixed[i] = true;
                        budget -= buttons[i].width;
                        activeCount--;
                        changed = true;
                    }
                }
            }
            if (activeCount > 0) {
                int perBtn = budget / activeCount;
                // Leftover pixels from the integer division go one each to the first unfixed
                // buttons; a budget of 151 over two gives 76 and 75.
                int remainder = budget - perBtn * activeCount;
                for (int i = 0; i < buttons.length; i++) {
                    if (!fixed[i]) {
                        buttons[i].width = perBtn + (remainder-- > 0 ? 1 : 0);
                    }
                }
            }
        }

        // Step 3: position + aggregate width
        int w = totalGap;
        for (ButtonDrawable b : buttons) w += b.width;
        // Start offset comes from the row's total width w: CENTER with availableWidth 300 and w
        // 250 starts at 25, LEFT and FILL start at 0, and CENTER or RIGHT start below 0 when w
        // exceeds the available width.
        int startX = switch (alignment) {
            case CENTER -> (availableWidth - w) / 2;
            case RIGHT -> availableWidth - w;
            default -> 0;
        };
        int cursor = startX;
        for (ButtonDrawable b : buttons) {
            b.x = cursor;
            cursor += b.width + r;
        }
    }

    public final void updateLayout() {
        // This reduces to contentWidth + extraWidth - sidePadding, minus this block's horizontal
        // padding, floored at 0; layout is redone only when the result changes.
        int availableWidth = Math.max(0, pageContext.contentWidth + pageContext.sidePadding + pageContext.extraWidth - pageContext.sidePadding * 2 - padding.left - padding.right);
        if (lastLayoutWidth != availableWidth) {
            layoutButtons(availableWidth);
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        updateLayout();
        // Each button is painted in its own saved, translated canvas state, so it draws from its
        // own origin and the translation is undone afterwards.
        for (ButtonDrawable b : buttons) {
            canvas.save();
            canvas.translate(
                    b.x,
                    Math.round((getHeight() - b.getHeight()) / 2f)
            );
            b.draw(canvas);
            canvas.restore();
        }
    }
}
