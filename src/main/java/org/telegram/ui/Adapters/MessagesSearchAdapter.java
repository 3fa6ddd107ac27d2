/*
 * The message search adapter; here only the row maker of its stories row.
 */
package org.telegram.ui.Adapters;

import org.telegram.ui.Components.ListItem;
import org.telegram.ui.Stories.StoriesList;

public class MessagesSearchAdapter {

    public static final class StoriesView {

        public static final class Factory {

            public static ListItem asStoriesList(StoriesList list) {
                ListItem item = new ListItem(ListItem.TYPE_STORIES);
                item.object = list;
                return item;
            }
        }
    }
}
