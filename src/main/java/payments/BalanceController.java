/*
 * One account's stars balance: loaded tells whether it is known; work that needs it waits in
 * runWhenLoaded until onLoaded. The balance comes from the server, which the build can't reach,
 * so it stays unknown unless it is handed in.
 */
package payments;

import java.util.ArrayList;

public final class BalanceController {

    private static final BalanceController[] instances = new BalanceController[16];

    public boolean loaded;
    public long balance;
    private final ArrayList<Runnable> waiting = new ArrayList<>();

    public static synchronized BalanceController getInstance(int account, boolean load) {
        if (instances[account] == null) {
            instances[account] = new BalanceController();
        }
        return instances[account];
    }

    public void runWhenLoaded(Runnable runnable) {
        if (loaded) {
            runnable.run();
        } else {
            waiting.add(runnable);
        }
    }

    public void onLoaded(long value) {
        balance = value;
        loaded = true;
        ArrayList<Runnable> runnables = new ArrayList<>(waiting);
        waiting.clear();
        for (Runnable runnable : runnables) {
            runnable.run();
        }
    }
}
