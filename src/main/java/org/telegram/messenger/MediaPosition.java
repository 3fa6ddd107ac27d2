/*
 * Where one item of a grouped album sits: its rows and columns, its width and left edge in
 * thousandths of the album width, its height in units of half the screen's long side (and
 * per row when it spans rows), and the edges it touches (1 left, 2 right, 4 top, 8 bottom).
 */
package org.telegram.messenger;

public class MediaPosition {
    public int minRow;
    public int maxRow;
    public int minColumn;
    public int maxColumn;
    public int widthPermille;
    public int leftPermille;
    public float height;
    public float[] rowHeights;
    public int flags;
}
