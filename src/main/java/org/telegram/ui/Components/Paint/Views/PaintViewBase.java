/*
 * The base of the paint screens: the tools bar, the overlay over the picture and the render
 * controller with its view.
 */
package org.telegram.ui.Components.Paint.Views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class PaintViewBase extends FrameLayout {

    public final ToolsView toolsView;
    public final View overlayView;
    public final RenderController renderController = new RenderController();

    public PaintViewBase(Context context) {
        super(context);
        toolsView = new ToolsView(context);
        overlayView = new View(context);
        addView(overlayView);
        addView(toolsView);
    }

    /** The row of drawing tools, hidden while a preview runs. */
    public static class ToolsView extends FrameLayout {

        public ToolsView(Context context) {
            super(context);
        }

        public void setViewHidden(boolean hidden) {
            setVisibility(hidden ? GONE : VISIBLE);
        }
    }

    /** Holds the view that strokes are drawn into. */
    public static class RenderController {

        public final RenderView renderView = new RenderView();
    }

    /** The drawing surface: reset clears its strokes. */
    public static class RenderView {

        public int strokes;

        public void reset() {
            strokes = 0;
        }
    }
}
