/*
 * Stand-in for a layer of the paint canvas.
 */
package glrender;

public class PaintLayer {
}
