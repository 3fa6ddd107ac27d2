/*
 * What measuring a line of text found: how many emoji, how many visible characters, and the
 * largest emoji size.
 */
package org.telegram.messenger;

public class TextMeasureResult {
    public int emojiCount;
    public int totalCount;
    public int maxSize;
}
