/*
 * Looks through a snapshot of an account's cached entries on the search queue: the recent entries
 * first, then the others, keeping each entry whose text holds the query (case ignored), once: a
 * user's first name, last name and username, a chat's title, or else the entry's string. The
 * found entries go back to the helper on the UI thread.
 */
package search;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import org.telegram.messenger.UiUtils;
import org.telegram.messenger.UserObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.SearchHelper;

public final class SearchTask implements Runnable {

    public final SearchHelper helper;
    public final String query;
    public final ArrayList<Object> entries;
    public final ArrayList<Object> recent;
    public final int account;
    public final int passedPoints;

    public SearchTask(SearchHelper helper, String query, ArrayList<Object> entries, ArrayList<Object> recent, int account, int passedPoints) {
        this.helper = helper;
        this.query = query;
        this.entries = entries;
        this.recent = recent;
        this.account = account;
        this.passedPoints = passedPoints;
    }

    @Override
    public void run() {
        String q = query == null ? "" : query.trim().toLowerCase();
        LinkedHashSet<Object> found = new LinkedHashSet<>();
        for (ArrayList<Object> list : new ArrayList[]{recent, entries}) {
            for (Object entry : list) {
                Object text = entry instanceof TLRPC.User user ? UserObject.getUserSearchName(user) : entry instanceof TLRPC.Chat chat ? chat.title : entry;
                if (text != null && String.valueOf(text).toLowerCase().contains(q)) {
                    found.add(entry);
                }
            }
        }
        ArrayList<Object> result = new ArrayList<>(found);
        UiUtils.runOnUiThread(() -> helper.onSearchResults(query, result, passedPoints));
    }
}
