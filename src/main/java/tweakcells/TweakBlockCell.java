/*
 * One text cell of an embedded widget (EmbedLayout.getCells): a block of the widget's snapshot, with
 * the row and position the page gives it. The widget's renderer paints the block itself, so the
 * cell draws nothing and has no text layout of its own.
 */
package tweakcells;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Layout;
import android.view.View;

import org.telegram.ui.Cells.BaseCell;
import org.telegram.ui.Components.EmbedLayout;
import org.telegram.utils.twidget.TweakBlock;

public class TweakBlockCell implements BaseCell {
    public final EmbedLayout layout;
    public final TweakBlock block;
    public int row;
    public int x;
    public int y;

    public TweakBlockCell(EmbedLayout layout, TweakBlock block) {
        this.layout = layout;
        this.block = block;
    }

    @Override
    public void setRow(int row) {
        this.row = row;
    }

    @Override
    public void setX(int x) {
        this.x = x;
    }

    @Override
    public void setY(int y) {
        this.y = y;
    }

    @Override
    public Rect getRect() {
        return block.rect;
    }

    @Override
    public int getFlags() {
        return 0;
    }

    @Override
    public CharSequence getText() {
        return block.text;
    }

    @Override
    public CharSequence getPrefix() {
        return null;
    }

    @Override
    public int getRow() {
        return row;
    }

    @Override
    public int getY() {
        return y;
    }

    @Override
    public int getX() {
        return x;
    }

    @Override
    public void detachFromView(View view) {
    }

    @Override
    public void attachToView(View view) {
    }

    @Override
    public Layout getLayout() {
        return null;
    }

    @Override
    public void draw(Canvas canvas, View view) {
    }
}
