/*
 * Routes the reply of a network request to the FileRefController handler that mode selects,
 * together with the location and parent keys captured when the handler was built. Values 0 to 21
 * each map to one source of the request, and any other value falls through to the document
 * handler. The response and error are forwarded exactly as received, and this class neither
 * inspects nor changes them. One class covers every kind of request, so the only thing that ties a
 * reply to its handler is the mode fixed at construction.
 */
package org.telegram.messenger;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class FileRefResponseHandler implements RequestDelegate {
    /**
     * Fixed when the request is sent; the value alone picks the handler, and anything outside 0 to
     * 21 selects onDocumentResponse.
     */
    public final int mode;
    public final FileRefController controller;
    /**
     * Neither key is read here; both are handed unchanged to every handler.
     */
    public final String locationKey;
    public final String parentKey;

    public FileRefResponseHandler(FileRefController controller, String locationKey, String parentKey, int mode) {
        this.mode = mode;
        this.controller = controller;
        this.locationKey = locationKey;
        this.parentKey = parentKey;
    }

    @Override
    public final void run(TLObject response, TLRPC.TL_error error) {
        switch (this.mode) {
            // Cases 0 to 2 are message sources: channel messages, ordinary messages and scheduled
            // messages.
            case 0:
                FileRefController.onChannelMessagesResponse(controller, locationKey, parentKey, response, error);
                return;
            case 1:
                FileRefController.onMessagesResponse(controller, locationKey, parentKey, response, error);
                return;
            case 2:
                FileRefController.onScheduledMessagesResponse(controller, locationKey, parentKey, response, error);
                return;
            // Cases 3 to 6 are sticker and GIF collections, 7 to 9 wallpapers and themes, 10 to 13
            // user, chat and channel info and user photos, and 14 to 21 web pages, bots, premium
            // promo, stories, quick replies, reactions and emoji statuses.
            case 3:
                FileRefController.onStickerSetResponse(controller, locationKey, parentKey, response, error);
                return;
            case 4:
                FileRefController.onRecentStickersResponse(controller, locationKey, parentKey, response, error);
                return;
            case 5:
                FileRefController.onFavedStickersResponse(controller, locationKey, parentKey, response, error);
                return;
            case 6:
                FileRefController.onSavedGifsResponse(controller, locationKey, parentKey, response, error);
                return;
            case 7:
                FileRefController.onWallpaperResponse(controller, locationKey, parentKey, response, error);
                return;
            case 8:
                FileRefController.onWallpapersResponse(controller, locationKey, parentKey, response, error);
                return;
            case 9:
                FileRefController.onThemeResponse(controller, locationKey, parentKey, response, error);
                return;
            case 10:
                FileRefController.onUserFullResponse(controller, locationKey, parentKey, response, error);
                return;
            case 11:
                FileRefController.onChatFullResponse(controller, locationKey, parentKey, response, error);
                return;
            case 12:
                FileRefController.onChannelFullResponse(controller, locationKey, parentKey, response, error);
                return;
            case 13:
                FileRefController.onUserPhotosResponse(controller, locationKey, parentKey, response, error);
                return;
            case 14:
                FileRefController.onWebPageResponse(controller, locationKey, parentKey, response, error);
                return;
            case 15:
                FileRefController.onAttachMenuBotResponse(controller, locationKey, parentKey, response, error);
                return;
            case 16:
                FileRefController.onBotInfoResponse(controller, locationKey, parentKey, response, error);
                return;
            case 17:
                FileRefController.onPremiumPromoResponse(controller, locationKey, parentKey, response, error);
                return;
            case 18:
                FileRefController.onStoryResponse(controller, locationKey, parentKey, response, error);
                return;
            case 19:
                FileRefController.onQuickRepliesResponse(controller, locationKey, parentKey, response, error);
                return;
            case 20:
                FileRefController.onAvailableReactionsResponse(controller, locationKey, parentKey, response, error);
                return;
            case 21:
                FileRefController.onEmojiStatusesResponse(controller, locationKey, parentKey, response, error);
                return;
            // Any mode not listed above, negative values included, ends here.
            default:
                FileRefController.onDocumentResponse(controller, locationKey, parentKey, response, error);
                return;
        }
    }
}
