/*
 * One account's stars balance: loaded tells whether it is known; work that needs it waits in
 * runWhenLoaded, which starts a load. A load asks the server for the stars status and, on any
 * answer, keeps the balance when there is one and runs the waiting work on the UI thread; with no
 * answer from the server the balance stays unknown.
 */
package payments;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;

public final class BalanceController {

    private static final BalanceController[] instances = new BalanceController[16];

    private final int account;
    public boolean loaded;
    private boolean loading;
    public long balance;
    private final ArrayList<Runnable> waiting = new ArrayList<>();

    private BalanceController(int account) {
        this.account = account;
    }

    public static synchronized BalanceController getInstance(int account, boolean load) {
        if (instances[account] == null) {
            instances[account] = new BalanceController(account);
        }
        if (load) {
            instances[account].load();
        }
        return instances[account];
    }

    private void load() {
        if (loaded || loading) {
            return;
        }
        loading = true;
        TL_stars.TL_getStarsStatus request = new TL_stars.TL_getStarsStatus();
        request.peer = new TLRPC.TL_inputPeerSelf();
        ConnectionsManager.getInstance(account).sendRequest(request, (response, error) -> AndroidUtilities.runOnUIThread(() -> {
            loading = false;
            if (response instanceof TL_stars.StarsStatus && ((TL_stars.StarsStatus) response).balance != null) {
                onLoaded(((TL_stars.StarsStatus) response).balance.amount);
            } else {
                runWaiting();
            }
        }));
    }

    public void runWhenLoaded(Runnable runnable) {
        if (loaded) {
            runnable.run();
        } else {
            waiting.add(runnable);
            load();
        }
    }

    public void onLoaded(long value) {
        balance = value;
        loaded = true;
        runWaiting();
    }

    private void runWaiting() {
        ArrayList<Runnable> runnables = new ArrayList<>(waiting);
        waiting.clear();
        for (Runnable runnable : runnables) {
            runnable.run();
        }
    }
}
