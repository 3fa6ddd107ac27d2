/*
 * The story recorder's button; setRound switches it to its round form.
 */
package org.telegram.ui.Stories.recorder;

import android.content.Context;
import android.view.View;

import org.telegram.ui.ActionBar.ActionBarDelegate;

public class RecorderButton extends View {

    public final ActionBarDelegate resourcesProvider;
    public boolean round;

    /**
     * enabled takes effect at once. resourcesProvider is kept for the theme colour lookup in
     * onDraw.
     */
    public RecorderButton(Context context, boolean enabled, ActionBarDelegate resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
        setEnabled(enabled);
    }

    /**
     * Returns this so it can be chained onto the constructor. invalidate redraws with pill
     * corners.
     */
    public RecorderButton setRound() {
        round = true;
        invalidate();
        return this;
    }

    public CharSequence text;

    /** The button's label, drawn centred over its background. */
    public void setText(CharSequence text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);
        paint.setColor(org.telegram.ui.ActionBar.Theme.getColor(org.telegram.ui.ActionBar.Theme.key_featuredStickers_addButton, resourcesProvider));
        // When round, the radius is half the height, so a 48px-tall button gets 24px corners and
        // fully rounded ends. Otherwise the corners are 8dp.
        float radius = round ? getHeight() / 2f : org.telegram.messenger.AndroidUtilities.dp(8);
        canvas.drawRoundRect(0, 0, getWidth(), getHeight(), radius, radius, paint);
        if (text != null) {
            paint.setColor(0xffffffff);
            paint.setTextSize(org.telegram.messenger.AndroidUtilities.dp(14));
            paint.setTextAlign(android.graphics.Paint.Align.CENTER);
            // Align.CENTER centres the text horizontally. The baseline is shifted by minus half of
            // ascent plus descent; with ascent -20 and descent 5 it sits 7.5 below the middle,
            // which centres the glyphs vertically.
            canvas.drawText(text.toString(), getWidth() / 2f, getHeight() / 2f - (paint.descent() + paint.ascent()) / 2f, paint);
        }
    }
}
