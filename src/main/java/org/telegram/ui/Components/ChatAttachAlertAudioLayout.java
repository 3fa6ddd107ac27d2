/*
 * The attach panel's music page; here only the row maker of its empty view.
 */
package org.telegram.ui.Components;

public class ChatAttachAlertAudioLayout {

    public static final class EmptyView {

        public static final class Factory {

            public static ListItem as(CharSequence title, CharSequence info) {
                ListItem item = new ListItem(ListItem.TYPE_EMPTY);
                item.text = title;
                item.subtext = info;
                return item;
            }
        }
    }
}
