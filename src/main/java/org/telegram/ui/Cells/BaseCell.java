/*
 * One text cell of a rich message: where it sits (row, x, y), its layout and flags, the view it
 * is attached to, and its drawing.
 */
package org.telegram.ui.Cells;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.view.View;

public interface BaseCell {
    void setRow(int row);

    void setX(int x);

    void setY(int y);

    Rect getRect();

    int getFlags();

    CharSequence getText();

    CharSequence getPrefix();

    int getRow();

    int getY();

    int getX();

    void detachFromView(View view);

    void attachToView(View view);

    Layout getLayout();

    void draw(Canvas canvas, View view);
}
