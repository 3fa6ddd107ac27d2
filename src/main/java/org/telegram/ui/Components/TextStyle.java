/*
 * The paint a piece of text is drawn with: typeface, size and colour.
 */
package org.telegram.ui.Components;

import android.text.TextPaint;

public class TextStyle extends TextPaint {
}
