/*
 * Clickable links in text. LinksTextView is a text view whose links react to taps.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import org.telegram.ui.ActionBar.ActionBarDelegate;

public class LinkSpanDrawable {

    public static class LinksTextView extends TextView {

        public LinksTextView(Context context) {
            // Delegates with a null provider, so both constructors set up the view the same way.
            this(context, null);
        }

        public LinksTextView(Context context, ActionBarDelegate resourcesProvider) {
            super(context);
            // LinkMovementMethod sends taps on clickable spans in the text to those spans; without
            // it the links would not respond.
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

    // The highlight of one pressed link: its outline over the text in the link colour, faded.
    public final android.text.style.CharacterStyle span;
    public final float touchX;
    public final float touchY;
    public final boolean isMention;
    private final ActionBarDelegate resourcesProvider;
    private final java.util.ArrayList<LinkPath> paths = new java.util.ArrayList<>();
    private final android.graphics.Paint paint = new android.graphics.Paint(android.graphics.Paint.ANTI_ALIAS_FLAG);

    public LinkSpanDrawable(android.text.style.CharacterStyle span, ActionBarDelegate resourcesProvider, float touchX, float touchY, boolean isMention) {
        this.span = span;
        this.resourcesProvider = resourcesProvider;
        this.touchX = touchX;
        this.touchY = touchY;
        this.isMention = isMention;
        // The corner effect rounds every path this paint draws. The square rectangles that
        // LinkPath collects therefore come out with 4dp rounded corners.
        paint.setPathEffect(LinkPath.createPathEffect());
    }

    public android.text.style.CharacterStyle getSpan() {
        return span;
    }

    /**
     * Each call adds a fresh LinkPath of type 0 that draw will fill. Paths are never removed, so
     * every call adds to the highlight for the whole life of this drawable.
     */
    public LinkPath obtainNewPath() {
        LinkPath path = new LinkPath(0);
        paths.add(path);
        return path;
    }

    public void draw(android.graphics.Canvas canvas) {
        // The colour is read again on each draw, so a change of theme shows on the next frame. Its
        // alpha is cut to 20%.
        paint.setColor(org.telegram.ui.ActionBar.Theme.multAlpha(0.2f,
                org.telegram.ui.ActionBar.Theme.getColor(org.telegram.ui.ActionBar.Theme.key_pageLink, resourcesProvider)));
        for (LinkPath path : paths) {
            canvas.drawPath(path, paint);
        }
    }

    /** The link highlights of one view. */
    public static class LinkCollector {
        private android.view.View parent;
        private final java.util.ArrayList<LinkSpanDrawable> links = new java.util.ArrayList<>();

        public LinkCollector(android.view.View parent) {
            this.parent = parent;
        }

        public void setParent(android.view.View parent) {
            this.parent = parent;
        }

        public void addLink(LinkSpanDrawable link) {
            // Invalidating the parent makes the new highlight appear on the next frame.
            links.add(link);
            invalidate();
        }

        public void clear() {
            // The parent is redrawn only when a highlight was actually removed, so clearing an
            // empty collector costs nothing.
            if (!links.isEmpty()) {
                links.clear();
                invalidate();
            }
        }

        public boolean isEmpty() {
            return links.isEmpty();
        }

        /** Draws the highlights; answers whether one wants the next frame (none animates). */
        public boolean draw(android.graphics.Canvas canvas) {
            for (LinkSpanDrawable link : links) {
                link.draw(canvas);
            }
            // Always false: the highlights are static, so the caller has no reason to schedule
            // another frame for them.
            return false;
        }

        private void invalidate() {
            // The parent can be null, for example after setParent(null); then adding or clearing
            // links only changes the list.
            if (parent != null) {
                parent.invalidate();
            }
        }
    }
}
