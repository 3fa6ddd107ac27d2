/*
 * Routes a network response and its error to one of ten static MediaDataController handlers chosen
 * by kind, so each request gets a small callback object instead of its own class. The response and
 * error pass through unchanged, and the handler decides what a null response or a non-null error
 * means.
 */
package org.telegram.messenger;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class MediaDataCallback implements RequestDelegate {
    public final int kind;
    public final MediaDataController controller;

    public MediaDataCallback(MediaDataController mediaDataController, int kind) {
        this.kind = kind;
        this.controller = mediaDataController;
    }

    @Override // org.telegram.tgnet.RequestDelegate
    public final void run(TLObject tLObject, TLRPC.TL_error tL_error) {
        int i = this.kind;
        MediaDataController mediaDataController = this.controller;
        // Every handler receives the controller captured at construction, so each response goes to
        // the instance that built this callback. Kinds 0 to 8 pick specific handlers, and any
        // other value reaches onAttachMenuBotsResponse.
        switch (i) {
            case 0:
                MediaDataController.onFeaturedStickersResponse(mediaDataController, tLObject, tL_error);
                return;
            case 1:
                MediaDataController.onRecentStickersResponse(mediaDataController, tLObject, tL_error);
                return;
            case 2:
                MediaDataController.onFavoriteStickersResponse(mediaDataController, tLObject, tL_error);
                return;
            case 3:
                MediaDataController.onStickerSetsResponse(mediaDataController, tLObject, tL_error);
                return;
            case 4:
                MediaDataController.onReactionsResponse(mediaDataController, tLObject, tL_error);
                return;
            case 5:
                MediaDataController.onEmojiStatusesResponse(mediaDataController, tLObject, tL_error);
                return;
            case 6:
                MediaDataController.onBotCommandsResponse(mediaDataController, tLObject, tL_error);
                return;
            case 7:
                MediaDataController.onPremiumPromoResponse(mediaDataController, tLObject, tL_error);
                return;
            case 8:
                MediaDataController.onTopicIconsResponse(mediaDataController, tLObject, tL_error);
                return;
            default:
                MediaDataController.onAttachMenuBotsResponse(mediaDataController, tLObject, tL_error);
                return;
        }
    }
}
