/*
 * Starts searches of the cached entries and keeps the last results. passedPoints counts the
 * searches started; a result that comes back for an older search is dropped.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

import org.telegram.messenger.Utilities;

public class SearchHelper {

    public int passedPoints;
    public String lastQuery;
    public final ArrayList<Object> results = new ArrayList<>();

    public void search(String query) {
        Utilities.searchQueue.postRunnable(new SearchRunnable(this, query, ++passedPoints, 0));
    }

    public void onSearchResults(String query, ArrayList<Object> found, int passedPoints) {
        if (passedPoints != this.passedPoints) {
            return;
        }
        lastQuery = query;
        results.clear();
        results.addAll(found);
    }
}
