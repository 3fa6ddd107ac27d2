/*
 * A decoration laid over message text that doesn't change what the text says: the beautifier may
 * still rewrite text that carries only these.
 */
package org.telegram.messenger;

import android.text.TextPaint;
import android.text.style.CharacterStyle;

public class DecorationSpan extends CharacterStyle {

    @Override
    public void updateDrawState(TextPaint paint) {
    }
}
