/*
 * Maps an inline keyboard button's optional style to a ButtonStyle, with success taking precedence
 * over danger and danger over primary. A button without a style gets NONE and icon id 0, and its
 * text is returned unchanged.
 */
package org.telegram.messenger;

import org.telegram.tgnet.tl.TL_keyboard;

public final class InlineKeyboardButtonStyle extends ButtonDescriptor {
    public final TL_keyboard.KeyboardInlineButton button;

    public InlineKeyboardButtonStyle(final TL_keyboard.KeyboardInlineButton button) {
        this.button = button;
    }

    @Override
    public ButtonStyle getStyle() {
        final TL_keyboard.KeyboardButtonStyle buttonStyle;
        if ((buttonStyle = button.style) != null) {
            if (buttonStyle.bg_success) {return ButtonStyle.SUCCESS;}
            else if (buttonStyle.bg_danger) {return ButtonStyle.DANGER;}
            else if (buttonStyle.bg_primary) {return ButtonStyle.PRIMARY;}
        }
        return ButtonStyle.NONE;
    }

    @Override
    public long getIconId() {
        return button.style != null ? button.style.icon : 0L;
    }

    @Override
    public String getText() {
        return button.text;
    }
}
