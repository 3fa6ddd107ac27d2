/*
 * The frames a widget has produced and not yet drawn, oldest first; each frame is an int[] whose
 * third value is nonzero when the frame has content. Readers lock on the queue.
 */
package org.telegram.utils.twidget;

import java.util.ArrayList;

public class TweakFrameQueue {
    public final ArrayList frames = new ArrayList();
}
