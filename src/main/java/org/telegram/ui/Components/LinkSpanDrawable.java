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
            this(context, null);
        }

        public LinksTextView(Context context, ActionBarDelegate resourcesProvider) {
            super(context);
            setMovementMethod(LinkMovementMethod.getInstance());
        }
    }
}
