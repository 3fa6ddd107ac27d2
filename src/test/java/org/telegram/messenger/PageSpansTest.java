/*
 * Checks the text spans used on pages: how each one changes a TextPaint and how its click runs the
 * stored Runnable. LinkSpan of type 0 and LinkSpan2 skip a null action, while LinkSpan of type 2
 * calls it without a check.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.text.TextPaint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PageSpansTest {

    @Test
    public void spansStyleTheTextAndRunTheirAction() {
        int[] runs = new int[1];
        Runnable r = () -> runs[0]++;
        TextPaint paint = new TextPaint();
        paint.linkColor = 0xff2678b6;
        paint.setColor(Color.BLACK);
        paint.setUnderlineText(true);

        // Type 0 takes the paint's linkColor and turns the underline off.
        LinkSpan link = new LinkSpan(r, 0);
        link.updateDrawState(paint);
        assertEquals(0xff2678b6, paint.getColor());
        assertFalse(paint.isUnderlineText());
        link.onClick(null);
        assertEquals(1, runs[0]);

        paint.setColor(Color.BLACK);
        // LinkSpan2 also uses linkColor but keeps the underline on.
        LinkSpan2 link2 = new LinkSpan2(4, -1, null, r);
        link2.updateDrawState(paint);
        assertTrue(paint.isUnderlineText());
        assertEquals(0xff2678b6, paint.getColor());
        link2.onClick(null);
        assertEquals(2, runs[0]);

        paint.setAlpha(255);
        // The first argument becomes the paint's alpha, here 128.
        new ThemedTextSpan(128, 2).updateDrawState(paint);
        assertEquals(128, paint.getAlpha());
    }

    @Test
    public void nullActionIsIgnoredButTypeTwoThrows() {
        new LinkSpan(null, 0).onClick(null);
        new LinkSpan2(0, -1, null, null).onClick(null);
        try {
            // Type 2 runs its action without a null check, so a null action throws
            // NullPointerException.
            new LinkSpan(null, 2).onClick(null);
            throw new AssertionError("type 2 runs its action unchecked");
        } catch (NullPointerException expected) {
        }
    }
}
