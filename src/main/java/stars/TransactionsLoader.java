/*
 * Loads the pages of an account's star transactions into a TransactionsState; each reply is
 * applied by TaskRunnable 4.
 */
package stars;

public class TransactionsLoader {
    public final int currentAccount;

    public TransactionsLoader(int currentAccount) {
        this.currentAccount = currentAccount;
    }
}
