package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.core.graphics.ColorUtils;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.Theme;

public final class DividerView extends View {
    private Paint paint = new Paint();
    public Paint dividerPaint;
    public final ActionBarDelegate resourcesProvider;
    public boolean forceDark;

    public DividerView(Context context, ActionBarDelegate resourcesProvider) {
        super(context);
        dividerPaint = Theme.dividerPaint;
        this.resourcesProvider = resourcesProvider;
        setPadding(0, AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8));
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (forceDark) {
            paint.setColor(ColorUtils.blendARGB(0xFF000000, Theme.getColor(Theme.key_darkDividerBase, resourcesProvider), 0.2f));
        } else if (resourcesProvider != null) {
            paint.setColor(Theme.getColor(Theme.key_divider, resourcesProvider));
        } else {
            paint.setColor(dividerPaint.getColor());
        }
        canvas.drawLine(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getPaddingTop(), paint);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int padding = getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, 1 + padding);
    }

    public void setDividerPaint(Paint paint) {
        dividerPaint = paint;
    }

    public void setForceDarkTheme(boolean force) {
        forceDark = force;
    }
}
