/*
 * Gets the prize bot that a mission report goes to and sends it the inline report query for the
 * campaign, day and mission. The report ends with SUCCESS when the bot answers; it ends with null
 * when the bot is unknown, the query can't be built or the request fails.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public final class MissionBotCallback implements AiResultCallback {
    public final GraphPrizeManager manager;
    public final AiResultCallback reportCallback;
    public final long campaignId;
    public final String dayId;
    public final String missionId;
    public final MissionUsage usage;

    public MissionBotCallback(GraphPrizeManager manager, AiResultCallback reportCallback, long campaignId, String dayId, String missionId, MissionUsage usage) {
        this.manager = manager;
        this.reportCallback = reportCallback;
        this.campaignId = campaignId;
        this.dayId = dayId;
        this.missionId = missionId;
        this.usage = usage;
    }

    @Override
    public final void onResult(Object result) {
        if (!(result instanceof TLRPC.User)) {
            reportCallback.onResult(null);
            return;
        }
        TLRPC.TL_messages_getInlineBotResults request = new TLRPC.TL_messages_getInlineBotResults();
        try {
            request.query = GraphPrizeManager.buildInlineQuery(campaignId, dayId, missionId);
        } catch (Exception e) {
            FileLog.e(e);
            reportCallback.onResult(null);
            return;
        }
        request.bot = manager.getMessagesController().getInputUser(((TLRPC.User) result).id);
        request.peer = new TLRPC.TL_inputPeerSelf();
        request.offset = "";
        manager.getConnectionsManager().sendRequest(request, (response, error) -> AndroidUtilities.runOnUIThread(() -> reportCallback.onResult(error == null && response != null ? UpdateResult.SUCCESS : null)));
    }
}
