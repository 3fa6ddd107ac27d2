/*
 * A music row; here only the row maker that binds an entry and its tap.
 */
package org.telegram.ui.Cells;

import org.telegram.messenger.AudioEntry;
import org.telegram.ui.Components.AudioItemClickListener;
import org.telegram.ui.Components.ListItem;

public class SharedAudioCell {

    public static final class Factory {

        public static ListItem as(AudioEntry entry, AudioItemClickListener listener) {
            ListItem item = new ListItem(ListItem.TYPE_AUDIO);
            item.object = entry;
            item.messageObject = entry.messageObject;
            listener.entry = entry;
            item.clickListener = listener;
            return item;
        }
    }
}
