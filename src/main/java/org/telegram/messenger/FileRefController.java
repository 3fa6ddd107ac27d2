/*
 * Renews expired file references: each request for a file's fresh reference goes to the source
 * the file came from (a message, a sticker set, a wallpaper...), and the reply comes back to the
 * handler of that source. Here the handlers note what they are given; the requests themselves
 * and the renewal are not part of this build.
 */
package org.telegram.messenger;

import java.util.ArrayList;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

/**
 * Each handler and request step below only appends one row to a list. Nothing here sends a request
 * or renews a reference. The lists are never trimmed, so each grows by one row per call for as
 * long as the controller lives.
 */
public class FileRefController {

    /* Replies handed on by FileRefResponseHandler: {handler, location key, parent key, response, error}. */
    public final ArrayList<Object[]> responses = new ArrayList<>();
    /* Request steps handed on by FileRefTask: {step, request}. */
    public final ArrayList<Object[]> requestSteps = new ArrayList<>();

    /**
     * Each responses row starts with the handler's own name as a string, so a reader tells the
     * sources apart by that first element. The response and the error are stored as given, and
     * either may be null.
     */
    public static void onChannelMessagesResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onChannelMessagesResponse", locationKey, parentKey, response, error});
    }

    /**
     * The row has the same shape as in the channel handler; only the leading name differs. The
     * name string is typed by hand, so renaming a method does not change what it records.
     */
    public static void onMessagesResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onMessagesResponse", locationKey, parentKey, response, error});
    }

    public static void onScheduledMessagesResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onScheduledMessagesResponse", locationKey, parentKey, response, error});
    }

    /**
     * Sticker-set replies are told apart from recent, faved and saved-GIF replies only by the name
     * in the row.
     */
    public static void onStickerSetResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onStickerSetResponse", locationKey, parentKey, response, error});
    }

    public static void onRecentStickersResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onRecentStickersResponse", locationKey, parentKey, response, error});
    }

    public static void onFavedStickersResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onFavedStickersResponse", locationKey, parentKey, response, error});
    }

    public static void onSavedGifsResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onSavedGifsResponse", locationKey, parentKey, response, error});
    }

    /**
     * A single wallpaper and the wallpaper list are recorded under two different names, though the
     * row shape is the same.
     */
    public static void onWallpaperResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onWallpaperResponse", locationKey, parentKey, response, error});
    }

    public static void onWallpapersResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onWallpapersResponse", locationKey, parentKey, response, error});
    }

    public static void onThemeResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onThemeResponse", locationKey, parentKey, response, error});
    }

    /**
     * The user, chat and channel full-info handlers differ only in the name they record.
     */
    public static void onUserFullResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onUserFullResponse", locationKey, parentKey, response, error});
    }

    public static void onChatFullResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onChatFullResponse", locationKey, parentKey, response, error});
    }

    public static void onChannelFullResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onChannelFullResponse", locationKey, parentKey, response, error});
    }

    public static void onUserPhotosResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onUserPhotosResponse", locationKey, parentKey, response, error});
    }

    public static void onWebPageResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onWebPageResponse", locationKey, parentKey, response, error});
    }

    public static void onAttachMenuBotResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onAttachMenuBotResponse", locationKey, parentKey, response, error});
    }

    public static void onBotInfoResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onBotInfoResponse", locationKey, parentKey, response, error});
    }

    public static void onPremiumPromoResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onPremiumPromoResponse", locationKey, parentKey, response, error});
    }

    /**
     * Story replies go into the same responses list as message replies.
     */
    public static void onStoryResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onStoryResponse", locationKey, parentKey, response, error});
    }

    public static void onQuickRepliesResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onQuickRepliesResponse", locationKey, parentKey, response, error});
    }

    public static void onAvailableReactionsResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onAvailableReactionsResponse", locationKey, parentKey, response, error});
    }

    public static void onEmojiStatusesResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onEmojiStatusesResponse", locationKey, parentKey, response, error});
    }

    /**
     * Handlers record no check on the keys, so a null or repeated location key is stored as it
     * comes.
     */
    public static void onDocumentResponse(FileRefController controller, String locationKey, String parentKey, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onDocumentResponse", locationKey, parentKey, response, error});
    }

    /**
     * Each requestSteps row starts with the step's name, followed by the request object itself,
     * held by reference.
     */
    public static void handleRequest(FileRefController controller, FileRefRequest request) {
        controller.requestSteps.add(new Object[]{"handleRequest", request});
    }

    /**
     * Resolving, repeating and cancelling leave no mark on the request. They only add a row, so
     * the order of steps is the order of rows.
     */
    public static void resolveRequest(FileRefController controller, FileRefRequest request) {
        controller.requestSteps.add(new Object[]{"resolveRequest", request});
    }

    public static void repeatRequest(FileRefController controller, FileRefRequest request) {
        controller.requestSteps.add(new Object[]{"repeatRequest", request});
    }

    public static void cancelRequest(FileRefController controller, FileRefRequest request) {
        controller.requestSteps.add(new Object[]{"cancelRequest", request});
    }

    /* References asked for by RpcResponseHandler: {message, media, action to repeat}. */
    public final ArrayList<Object[]> referenceRequests = new ArrayList<>();

    /* True for the server's expired or invalid file-reference errors (FILE_REFERENCE_...). */
    public static boolean isFileRefError(String error) {
        // This is a case-sensitive prefix test, and null gives false. For example,
        // "FILE_REFERENCE_EXPIRED" and "FILE_REFERENCE_3_INVALID" both count, while
        // "file_reference_expired" does not.
        return error != null && error.startsWith("FILE_REFERENCE_");
    }

    /* The media index in an error such as FILE_REFERENCE_2_EXPIRED, or -1 when it names none. */
    public static int getFileRefErrorIndex(String error) {
        // Null and any error without the prefix return here, before split could be called on them.
        if (!isFileRefError(error)) {
            return -1;
        }
        // For example, "FILE_REFERENCE_2_EXPIRED" splits on underscores into FILE, REFERENCE, 2
        // and EXPIRED, which is four parts.
        String[] parts = error.split("_");
        try {
            // With more than three parts, the third one is parsed, so the example gives 2.
            // "FILE_REFERENCE_EXPIRED" has only three parts and gives -1 without parsing.
            return parts.length > 3 ? Integer.parseInt(parts[2]) : -1;
        } catch (NumberFormatException e) {
            // A non-numeric third part, as in "FILE_REFERENCE_X_EXPIRED", ends up here as -1
            // rather than as an exception.
            return -1;
        }
    }

    /**
     * Unlike the static handlers, this method is called on the controller itself. The pending
     * action is stored, not run, and any of the three values may be null.
     */
    public void requestReference(Object parent, Object media, Object pendingAction) {
        referenceRequests.add(new Object[]{parent, media, pendingAction});
    }

    /* A story file whose reference is to be refreshed (BackgroundTask kind 8). */
    public static void updateFileReference(FileRefController controller, String locationKey, String parentKey, org.telegram.ui.Stories.StoryFileCallback callback) {
        // These rows hold four elements (name, location key, parent key, callback), while the
        // other requestSteps rows hold two, so a reader must check the row length before indexing
        // past the request.
        controller.requestSteps.add(new Object[]{"updateFileReference", locationKey, parentKey, callback});
    }
}
