/*
 * The translation sheet; here only the row makers of its headers and texts.
 */
package org.telegram.ui.Components;

import android.text.TextUtils;
import android.view.View;

/**
 * Builds the list rows of the translation sheet. Header rows join a name with the text before and
 * after it; text rows take the view type the caller gives. Both makers fill a ListItem's text,
 * checked flag and two click listeners.
 */
public class TranslateAlert3 {

    public static final class Header {

        public static final class Factory {

            /**
             * Makes a plain header: it passes no tap or toggle listener and unchecked to the full
             * maker.
             */
            public static ListItem of(int id, CharSequence before, CharSequence name, CharSequence after, Object resourcesProvider) {
                return of(id, before, name, after, null, false, null, resourcesProvider);
            }

            public static ListItem of(int id, CharSequence before, CharSequence name, CharSequence after,
                                      View.OnClickListener listener, boolean checked, View.OnClickListener toggleListener, Object resourcesProvider) {
                ListItem item = ListItem.ofIdType(id, ListItem.TYPE_TRANSLATE_HEADER);
                // Each null part becomes empty, so concat never gets null; before "From ", name
                // "English" and after null give "From English".
                item.text = TextUtils.concat(before == null ? "" : before, name == null ? "" : name, after == null ? "" : after);
                item.clickListener = listener;
                item.checked = checked;
                // For headers clickListener2 holds the toggle; for text rows it holds the collapse
                // action.
                item.clickListener2 = toggleListener;
                return item;
            }
        }
    }

    public static final class Text {

        public static final class Factory {

            public static ListItem of(int viewType, CharSequence text, boolean collapsed, boolean checked,
                                      View.OnClickListener collapseListener, Object resourcesProvider, View.OnClickListener listener) {
                // The row takes the caller's viewType as it is, so one maker serves every text row
                // kind.
                ListItem item = new ListItem(viewType);
                item.text = text;
                item.collapsed = collapsed;
                item.checked = checked;
                item.clickListener2 = collapseListener;
                item.clickListener = listener;
                return item;
            }
        }
    }
}
