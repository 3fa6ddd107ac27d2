/*
 * Ends one mission report: the report key leaves the manager's pending set, a SUCCESS marks the
 * mission reported under that key, and the result goes on to the caller's callback.
 */
package org.telegram.messenger;

public final class MissionReportCallback implements AiResultCallback {
    public final GraphPrizeManager manager;
    public final String key;
    public final long campaignId;
    public final AiResultCallback callback;

    public MissionReportCallback(GraphPrizeManager manager, String key, long campaignId, AiResultCallback callback) {
        this.manager = manager;
        this.key = key;
        this.campaignId = campaignId;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object result) {
        manager.pendingKeys.remove(key);
        if (result == UpdateResult.SUCCESS) {
            manager.usagePrefs().edit().putBoolean(key, true).apply();
        }
        callback.onResult(result);
    }
}
