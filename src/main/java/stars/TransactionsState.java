/*
 * The pages of star transactions loaded so far, one slot per list (all, incoming, outgoing):
 * the transactions, whether any exist, whether the end is reached, the next page's offset and
 * whether a page is loading.
 */
package stars;

import java.util.ArrayList;

public class TransactionsState {
    public final ArrayList[] transactions = {new ArrayList<>(), new ArrayList<>(), new ArrayList<>()};
    public final boolean[] hasTransactions = new boolean[3];
    public final boolean[] endReached = new boolean[3];
    public final String[] offsets = new String[3];
    public final boolean[] loading = new boolean[3];
}
