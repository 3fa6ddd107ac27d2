/*
 * A search among one peer's stories: the search state that ActionCallback finishes or resets.
 */
package org.telegram.ui.Stories;

import java.util.ArrayList;
import java.util.List;

public class PeerSearchController {

    public final int currentAccount;
    public final long peerId;
    /**
     * Each controller builds its own runnable, which is pointed back at this controller.
     */
    public final PeerSearchRunnable searchRunnable = new PeerSearchRunnable(this);
    public final ArrayList<Object> results = new ArrayList<>();
    public boolean loading;
    public boolean endReached;
    public int resultCount;
    public String query;

    public PeerSearchController(int currentAccount, long peerId) {
        this.currentAccount = currentAccount;
        this.peerId = peerId;
    }

    /**
     * Stores one page of results. count overwrites resultCount and may differ from results.size().
     * A non-null list is appended after earlier pages, while null adds nothing. loading is left
     * unchanged.
     */
    public void processResults(int count, List list, boolean end) {
        resultCount = count;
        if (list != null) {
            results.addAll(list);
        }
        endReached = end;
    }
}
