/*
 * A UI-thread job carrying a target and a flag. Kind 2 is a prize manager's campaign refresh.
 * Plain stand-in for the campaign status request, which goes to the prize bot's server that can't
 * be had: every stored campaign gets its attempt stamp (so the next check waits the 15-minute
 * retry), and the next check is scheduled.
 */
package org.telegram.messenger;

import android.content.SharedPreferences;

import strings.StringConcat;

public final class FlagTask implements Runnable {
    public final int kind;
    public final Object target;
    public final boolean flag;

    public FlagTask(int kind, Object target, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.flag = flag;
    }

    @Override
    public final void run() {
        GraphPrizeManager manager = (GraphPrizeManager) target;
        long now = manager.getConnectionsManager().getCurrentTimeMillis();
        SharedPreferences.Editor edit = manager.usagePrefs().edit();
        for (String key : manager.campaignPrefs().getAll().keySet()) {
            try {
                if (key.matches("campaign_[0-9]+")) {
                    edit.putLong(StringConcat.withNumber(Long.parseLong(key.substring(9)), "campaign_status_attempt_"), now);
                }
            } catch (NumberFormatException ignored) {
            }
        }
        edit.apply();
        manager.scheduleNextCheck();
    }
}
