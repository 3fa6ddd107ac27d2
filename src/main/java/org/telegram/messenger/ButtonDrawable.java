/*
 * A button of rich text or of a button row: its label laid out as a nested MessageTextLayout
 * (host), its emoji or icon content, its width and x once placed, and its states (pressed,
 * selected, disabled). It draws a rounded plate (a link-styled button has none and no margin)
 * with the label on it; a change of look is reported through the callback.
 */
package org.telegram.messenger;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.ActionBar.Theme;

public class ButtonDrawable {

    /** The emoji or icon shown with the label, size 0 when there is none. */
    public static class Content {
        public int size;
        public View parentView;

        public void setParentView(View view) {
            parentView = view;
        }

        public void attach(View view) {
            parentView = view;
        }

        public void detach(View view) {
            if (parentView == view) {
                parentView = null;
            }
        }
    }

    public final PageContext context;
    public final MessageTextLayout host;
    public final TL_iv.textButton button;
    public final TL_keyboard.KeyboardInlineButton type;
    public final TL_keyboard.KeyboardButtonStyle style;
    public final boolean disabled;
    public final boolean noMargin;
    public final Boolean state;
    public final Runnable callback;
    public final Content content = new Content();
    public int width;
    public int x;
    public boolean pressed;
    public boolean selected;
    private final Paint platePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ButtonDrawable(PageContext context, int maxWidth, CharSequence text, TL_iv.textButton button,
                          TL_keyboard.KeyboardInlineButton type, TL_keyboard.KeyboardButtonStyle style, boolean disabled,
                          boolean startEmoji, boolean endEmoji, boolean link, boolean inline, Boolean state, Runnable callback) {
        this.context = context;
        this.button = button;
        this.type = type;
        this.style = style;
        this.disabled = disabled;
        this.noMargin = link;
        this.state = state;
        this.callback = callback;
        if (startEmoji || endEmoji || style != null && style.icon != 0) {
            content.size = AndroidUtilities.dp(18);
        }
        int padding = link ? 0 : AndroidUtilities.dp(12) * 2;
        this.host = new MessageTextLayout(context, text == null ? "" : text, Math.max(1, maxWidth - padding - content.size));
    }

    private int labelWidth() {
        return Math.max(0, host.rightExtent - host.leftOffset);
    }

    public int measureWidth() {
        return labelWidth() + content.size + (noMargin ? 0 : AndroidUtilities.dp(12) * 2);
    }

    public int getHeight() {
        return noMargin ? host.layout.getHeight() : Math.max(AndroidUtilities.dp(32), host.layout.getHeight() + AndroidUtilities.dp(12));
    }

    public void setPressed(boolean value) {
        if (pressed != value) {
            pressed = value;
            if (callback != null) {
                callback.run();
            }
        }
    }

    public void setSelected(boolean value) {
        if (selected != value) {
            selected = value;
            if (callback != null) {
                callback.run();
            }
        }
    }

    public void draw(Canvas canvas) {
        int height = getHeight();
        if (!noMargin) {
            int color = Theme.getColor(context.isDark() ? Theme.key_pageLinkDark : Theme.key_pageLink, context.resourcesProvider);
            platePaint.setColor(Theme.multAlpha(disabled ? 0.06f : pressed || selected ? 0.25f : 0.12f, color));
            float radius = AndroidUtilities.dp(8);
            canvas.drawRoundRect(0, 0, width, height, radius, radius, platePaint);
        }
        canvas.save();
        canvas.translate((width - labelWidth() + content.size) / 2f, (height - host.layout.getHeight()) / 2f);
        host.draw(canvas, content.parentView);
        canvas.restore();
    }

    /** The width the button wants: its measured width. */
    public int getPreferredWidth() {
        return measureWidth();
    }

    /** The narrowest the button may get when a row is short of room: its plate, content and a
     * label of dp(32), never more than its preferred width. */
    public int getMinWidth() {
        return Math.min(measureWidth(), content.size + (noMargin ? 0 : AndroidUtilities.dp(12) * 2) + AndroidUtilities.dp(32));
    }
}
