/*
 * Stand-in for the embedded widget's renderer (the engine that runs a widget's scripts and paints
 * its frames). It keeps the state EmbedLayout reads and sets: the session it is bound to, whether
 * it is active, and the last touch time. It has no frames: draw paints nothing and asks for no
 * further frame, and touches are not taken.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.telegram.utils.twidget.TweakWidgetSession;

public class EmbedRenderer {
    public final EmbedCallbacks callbacks;
    public final float density;
    public TweakWidgetSession session;
    public boolean hasSession;
    public boolean active;
    public boolean ready;
    public boolean animating;
    public int flags;
    public long lastTouchTime;

    public EmbedRenderer(EmbedCallbacks callbacks, float density) {
        this.callbacks = callbacks;
        this.density = density;
    }

    public void reset() {
        session = null;
        hasSession = false;
        animating = false;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public boolean hasPendingFrame() {
        return false;
    }

    /** Draws the widget at the given width; true asks for another frame. */
    public boolean draw(Canvas canvas, int width) {
        return false;
    }

    public boolean onTouch(MotionEvent event) {
        lastTouchTime = SystemClock.uptimeMillis();
        return false;
    }
}
