/*
 * The app's transition callback for a story opened from a profile's ring: it moves between the
 * bounds of the opened circle and of its neighbour, taken when the story opened.
 */
package androidx.credentials.playservices;

import android.graphics.RectF;

import org.telegram.ui.Stories.StoryCircle;

public final class StoryCircleTransition implements Runnable {

    private final Object owner;
    private final RectF circleBounds;
    private final StoryCircle circle;
    private final RectF neighborBounds;
    private final StoryCircle neighbor;
    private final int kind;

    public StoryCircleTransition(Object owner, RectF circleBounds, StoryCircle circle, RectF neighborBounds, StoryCircle neighbor, int kind) {
        this.owner = owner;
        this.circleBounds = circleBounds;
        this.circle = circle;
        this.neighborBounds = neighborBounds;
        this.neighbor = neighbor;
        this.kind = kind;
    }

    @Override
    public void run() {
        circle.bounds.set(circleBounds);
        neighbor.bounds.set(neighborBounds);
    }
}
