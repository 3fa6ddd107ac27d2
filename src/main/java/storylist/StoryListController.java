/*
 * The story list: its items, in the order shown below one header row, and the list view that
 * shows them.
 */
package storylist;

import android.content.Context;

import java.util.ArrayList;

import org.telegram.ui.Components.ItemsListView;
import org.telegram.ui.Stories.StoryItem;

public class StoryListController {
    public final ArrayList<StoryItem> items = new ArrayList<>();
    public ItemsListView listView;

    public StoryListController(Context context) {
        listView = new ItemsListView(context);
    }
}
