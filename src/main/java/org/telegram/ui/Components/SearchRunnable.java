/*
 * Two-step task that starts a search: kind 0 reposts a copy of itself as kind 1 through
 * UiUtils.runOnUiThread. Kind 1 takes snapshots of the current account's cached entries and recent
 * entries, then queues a SearchTask on the search queue with the query and passedPoints.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

import org.telegram.messenger.UiUtils;
import org.telegram.messenger.Utilities;

public final class SearchRunnable implements Runnable {

    public final int kind;

    public final SearchHelper host;

    public final String query;

    public final int passedPoints;

    public SearchRunnable(SearchHelper host, String query, int passedPoints, int kind) {
        this.kind = kind;
        this.host = host;
        this.query = query;
        this.passedPoints = passedPoints;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                UiUtils.runOnUiThread(new SearchRunnable(host, query, passedPoints, 1));
                return;
            // Any kind other than 0 behaves as the second step.
            default:
                int account = org.telegram.messenger.AccountState.currentAccount;
                // The entries are copied into new lists, so the queued search works on a fixed
                // snapshot rather than on the live collections.
                ArrayList entries = new ArrayList<>(org.telegram.messenger.AccountDataCache.getInstance(account).entriesById.values());
                ArrayList recent = new ArrayList<>(org.telegram.messenger.AccountDataCache.getInstance(account).recentEntries);
                Utilities.searchQueue.postRunnable(new search.SearchTask(host, query, entries, recent, account, passedPoints));
                return;
        }
    }
}
