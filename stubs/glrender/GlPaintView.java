/*
 * Stand-in for the paint screen's GL view: whether it is destroyed, its canvas, and the one-time
 * first-frame notice (onFirstFrame runs when the first frame is shown).
 */
package glrender;

public class GlPaintView {
    public boolean destroyed;
    public PaintCanvas canvas;
    public boolean firstFrameNotified;
    public Runnable onFirstFrame;
}
