/*
 * Keyboard and inline-button data. An inline button's kind (URL, disabled) is a form of KeyboardInlineButton.
 */
package org.telegram.tgnet.tl;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

import java.util.ArrayList;

/**
 * Defines inline-button data. KeyboardInlineButton holds the text and style shared by its URL and
 * disabled forms, and KeyboardInlineButtonRow groups buttons into a list. A style is a set of
 * independent boolean flags plus a long icon.
 */
public class TL_keyboard {

    public static class KeyboardButtonStyle extends TLObject {
        public boolean bg_success;
        public boolean bg_danger;
        public boolean bg_primary;
        public boolean link;
        public long icon;
    }

    public static class KeyboardButtonProto extends TLObject {
        public byte[] data;
    }

    public static class KeyboardInlineButton extends TLObject {
        public String text;
        public KeyboardButtonStyle style;
    }

    /**
     * Only the URL form adds a field; the disabled form adds none, so it differs from the base
     * only by its type.
     */
    public static class TL_inlineButtonTypeUrl extends KeyboardInlineButton {
        public String url;
    }

    public static class TL_inlineButtonTypeDisabled extends KeyboardInlineButton {
    }

    public static class KeyboardInlineButtonRow extends TLObject {
        public ArrayList<KeyboardInlineButton> buttons = new ArrayList<>();
    }
}
