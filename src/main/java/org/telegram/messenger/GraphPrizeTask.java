/*
 * A prize manager's UI-thread jobs. Kind 0 runs when the account's manager is dropped: it is
 * disabled, which also cancels its pending poll. Kind 1 is the delayed poll that
 * scheduleNextCheck arms: it asks for the campaigns to be refreshed.
 */
package org.telegram.messenger;

public final class GraphPrizeTask implements Runnable {
    public final GraphPrizeManager manager;
    public final int kind;

    public GraphPrizeTask(GraphPrizeManager manager, int kind) {
        this.manager = manager;
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0 -> {
                manager.enabled = false;
                manager.scheduleNextCheck();
            }
            default -> manager.refreshCampaigns(false);
        }
    }
}
