/*
 * Receives the outcome of a mission report that trackUsage posted for a campaign: a SUCCESS
 * means the campaign changed on the server, so the campaigns are refreshed.
 */
package org.telegram.messenger;

public final class CampaignResultHandler implements AiResultCallback {
    public final GraphPrizeManager manager;
    public final Campaign campaign;
    public final int kind;

    public CampaignResultHandler(GraphPrizeManager manager, Campaign campaign, int kind) {
        this.manager = manager;
        this.campaign = campaign;
        this.kind = kind;
    }

    @Override
    public final void onResult(Object result) {
        if (result == UpdateResult.SUCCESS) {
            manager.refreshCampaigns(true);
        }
    }
}
