/*
 * A title over a subtitle. Each line has a normal and an alternative colour (used while the
 * view is in its alternative state) and a colour set directly; the view may draw its own
 * background colour for the holder that owns it.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Lays out a title line above a smaller subtitle line (sizes 18 and 14) and keeps, for each line,
 * a normal colour, an alternative colour and the colour actually shown. applyTitleColor and
 * applySubtitleColor store a colour in the normal or alternative field and show it only when that
 * variant is the active one; setTitleColor and setSubtitleColor show a colour directly. The view
 * may also keep its own background colour.
 */
public class TitleSubtitleView extends LinearLayout {

    public final SimpleTextView titleView;
    public final SimpleTextView subtitleView;
    public int titleTextColor;
    public int titleAltColor;
    public int subtitleTextColor;
    public int subtitleAltColor;
    public boolean useAltColors;
    public boolean useOwnBackground;
    public int backgroundColorValue;
    public android.view.View backgroundOwner;
    /**
     * The colour last shown on the title, returned by getTitleColorToSet; it can differ from both
     * stored variants after a direct setTitleColor call.
     */
    private int titleColor;
    private int subtitleColor;

    public TitleSubtitleView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        titleView = new SimpleTextView(context);
        titleView.setTextSize(18);
        subtitleView = new SimpleTextView(context);
        subtitleView.setTextSize(14);
        addView(titleView);
        addView(subtitleView);
    }

    public void applyTitleColor(int color, boolean alt) {
        if (alt) {
            titleAltColor = color;
        } else {
            titleTextColor = color;
        }
        // With useAltColors false, applyTitleColor(c, true) only stores c in titleAltColor and the
        // shown colour stays as it was.
        if (alt == useAltColors) {
            setTitleColor(color);
        }
    }

    public void applySubtitleColor(int color, boolean alt) {
        if (alt) {
            subtitleAltColor = color;
        } else {
            subtitleTextColor = color;
        }
        if (alt == useAltColors) {
            setSubtitleColor(color);
        }
    }

    public void setTitleColor(int color) {
        titleColor = color;
        titleView.setTextColor(color);
    }

    public int getTitleColorToSet() {
        return titleColor;
    }

    public void setSubtitleColor(int color) {
        subtitleColor = color;
        subtitleView.setTextColor(color);
    }

    public int getSubtitleColorInternal() {
        return subtitleColor;
    }

    public int getBackgroundColor() {
        return backgroundColorValue;
    }

    @Override
    public void setBackgroundColor(int color) {
        // If useOwnBackground is false, the background still changes, but getBackgroundColor keeps
        // returning the last stored value (0 if none was stored).
        if (useOwnBackground) {
            backgroundColorValue = color;
        }
        super.setBackgroundColor(color);
    }
}
