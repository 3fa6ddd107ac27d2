/*
 * The app's text field: an EditText that also keeps the colours of its cursor, its underline
 * (normal, active and error), its hint, its header hint and its selection handles, and draws the
 * underline in the colour for its state.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.widget.EditText;

/**
 * A text field that keeps colours for its cursor, underline, hint, header hint and selection
 * handles, and draws a 2-pixel underline whose colour follows its state. Most setters only store
 * the value and invalidate. The hint and handles colours also go to EditText's own hint and
 * highlight colours. The underline appears only after setLineColors, because the single-colour
 * setters change a colour without turning it on.
 */
public class EditTextBoldCursor extends EditText {

    private final Paint linePaint = new Paint();
    private int cursorColor;
    private int lineColor;
    private int activeLineColor;
    private int errorLineColor;
    private int hintColor;
    private int headerHintColor;
    private int handlesColor;
    private boolean lineVisible;
    private boolean errorState;

    public EditTextBoldCursor(Context context) {
        super(context);
        // Removing the default background drops the platform's own underline, so only the drawn
        // one shows.
        setBackground(null);
    }

    public void setCursorColor(int color) {
        cursorColor = color;
        invalidate();
    }

    public int getCursorColor() {
        return cursorColor;
    }

    public void setLineColors(int color, int active, int error) {
        lineColor = color;
        activeLineColor = active;
        errorLineColor = error;
        lineVisible = true;
        invalidate();
    }

    public void setLineColor(int color) {
        lineColor = color;
        invalidate();
    }

    public int getLineColor() {
        return lineColor;
    }

    public void setActiveLineColor(int color) {
        activeLineColor = color;
        invalidate();
    }

    public int getActiveLineColor() {
        return activeLineColor;
    }

    public void setErrorLineColor(int color) {
        errorLineColor = color;
        invalidate();
    }

    public int getErrorLineColor() {
        return errorLineColor;
    }

    public void setErrorState(boolean error) {
        errorState = error;
        invalidate();
    }

    public void setHintColor(int color) {
        hintColor = color;
        setHintTextColor(color);
    }

    public int getHintColor() {
        return hintColor;
    }

    public void setHeaderHintColor(int color) {
        headerHintColor = color;
        invalidate();
    }

    public int getHeaderHintColor() {
        return headerHintColor;
    }

    public void setHandlesColor(int color) {
        handlesColor = color;
        // The selection highlight is the handles colour with its alpha replaced by 0x4d, about
        // 30%, so 0xff2196f3 becomes 0x4d2196f3.
        setHighlightColor((color & 0x00ffffff) | 0x4d000000);
    }

    public int getHandlesColor() {
        return handlesColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (lineVisible) {
            // Error wins over focus, so a focused field in the error state shows errorLineColor.
            linePaint.setColor(errorState ? errorLineColor : isFocused() ? activeLineColor : lineColor);
            // Adding the scroll offsets keeps the line on the visible bottom edge while the text
            // scrolls.
            int y = getHeight() - 2 + getScrollY();
            canvas.drawRect(getScrollX(), y, getScrollX() + getWidth(), y + 2, linePaint);
        }
    }

    public int cursorSize;
    public float cursorWidth = 2f;

    /** The cursor's height (px). */
    public void setCursorSize(int size) {
        cursorSize = size;
    }

    /** The cursor's width (dp). */
    public void setCursorWidth(float width) {
        cursorWidth = width;
    }
}
