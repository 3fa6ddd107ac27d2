/*
 * A text that tells where its spans sit.
 */
package org.telegram.ui.Components;

import android.text.style.CharacterStyle;

import org.telegram.messenger.SpanRect;

public interface TextStyleProvider {
    boolean fillSpanBounds(CharacterStyle span, SpanRect rect);
}
