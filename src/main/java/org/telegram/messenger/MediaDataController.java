/*
 * One account's media data: sticker sets and the other media lists. The sets themselves come
 * from the server; what was asked for is remembered by set id. It is also the bridge between
 * styled message text and message entities: getEntities reads the spans of a text into the
 * entities that are sent with it, and addStyleToText lays a style span over a range of text.
 */
package org.telegram.messenger;

import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AnimatedEmojiSpan;
import org.telegram.ui.Components.BlockQuoteSpans;
import org.telegram.ui.Components.StyleFlags;
import org.telegram.ui.Components.StyleSpan;
import org.telegram.ui.Components.URLSpanReplacement;
import org.telegram.ui.Components.URLSpanUserMention;

public class MediaDataController extends BaseController {

    private static final MediaDataController[] Instance = new MediaDataController[UserConfig.MAX_ACCOUNT_COUNT];

    public final LongSparseArray<TLRPC.StickerSet> groupStickerSets = new LongSparseArray<>();

    public static MediaDataController getInstance(int num) {
        MediaDataController localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (MediaDataController.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new MediaDataController(num);
                }
            }
        }
        return localInstance;
    }

    public MediaDataController(int num) {
        super(num);
    }

    /* A group's sticker or emoji set: the set is noted by id until its stickers load. */
    public void getGroupStickerSetById(TLRPC.StickerSet stickerSet) {
        if (stickerSet != null && groupStickerSets.get(stickerSet.id) == null) {
            groupStickerSets.put(stickerSet.id, stickerSet);
        }
    }

    /**
     * The entities of message[0]'s spans, in span order. allowStrike false leaves strike-through
     * out. A text without spans gives an empty list.
     */
    public ArrayList<TLRPC.MessageEntity> getEntities(CharSequence[] message, boolean allowStrike) {
        ArrayList<TLRPC.MessageEntity> entities = new ArrayList<>();
        if (message == null || message[0] == null || !(message[0] instanceof Spanned)) {
            return entities;
        }
        Spanned text = (Spanned) message[0];
        for (Object span : text.getSpans(0, text.length(), Object.class)) {
            int start = text.getSpanStart(span);
            int end = text.getSpanEnd(span);
            if (start < 0 || end <= start) {
                continue;
            }
            if (span instanceof StyleSpan) {
                int flags = ((StyleSpan) span).getStyleFlags();
                if ((flags & StyleFlags.FLAG_STYLE_BOLD) != 0) {
                    entities.add(entity(new TLRPC.TL_messageEntityBold(), start, end));
                }
                if ((flags & StyleFlags.FLAG_STYLE_ITALIC) != 0) {
                    entities.add(entity(new TLRPC.TL_messageEntityItalic(), start, end));
                }
                if ((flags & StyleFlags.FLAG_STYLE_MONO) != 0) {
                    entities.add(entity(new TLRPC.TL_messageEntityCode(), start, end));
                }
                if (allowStrike && (flags & StyleFlags.FLAG_STYLE_STRIKE) != 0) {
                    entities.add(entity(new TLRPC.TL_messageEntityStrike(), start, end));
                }
                if ((flags & StyleFlags.FLAG_STYLE_UNDERLINE) != 0) {
                    entities.add(entity(new TLRPC.TL_messageEntityUnderline(), start, end));
                }
                if ((flags & StyleFlags.FLAG_STYLE_SPOILER) != 0) {
                    entities.add(entity(new TLRPC.TL_messageEntitySpoiler(), start, end));
                }
            } else if (span instanceof URLSpanUserMention) {
                TLRPC.TL_messageEntityMentionName mention = new TLRPC.TL_messageEntityMentionName();
                try {
                    mention.user_id = Long.parseLong(((URLSpanUserMention) span).getURL());
                } catch (NumberFormatException e) {
                    continue;
                }
                entities.add(entity(mention, start, end));
            } else if (span instanceof URLSpanReplacement) {
                TLRPC.MessageEntity link = entity(new TLRPC.TL_messageEntityTextUrl(), start, end);
                link.url = ((URLSpanReplacement) span).getURL();
                entities.add(link);
            } else if (span instanceof CodeHighlighter.CodeSpan) {
                TLRPC.MessageEntity pre = entity(new TLRPC.TL_messageEntityPre(), start, end);
                pre.language = TextUtils.isEmpty(((CodeHighlighter.CodeSpan) span).lng) ? "" : ((CodeHighlighter.CodeSpan) span).lng;
                entities.add(pre);
            } else if (span instanceof BlockQuoteSpans.QuoteStyleSpan) {
                TLRPC.MessageEntity quote = entity(new TLRPC.TL_messageEntityBlockquote(), start, end);
                quote.collapsed = ((BlockQuoteSpans.QuoteStyleSpan) span).collapsed;
                entities.add(quote);
            } else if (span instanceof AnimatedEmojiSpan) {
                TLRPC.TL_messageEntityCustomEmoji emoji = new TLRPC.TL_messageEntityCustomEmoji();
                emoji.document_id = ((AnimatedEmojiSpan) span).getDocumentId();
                emoji.document = ((AnimatedEmojiSpan) span).document;
                entities.add(entity(emoji, start, end));
            }
        }
        return entities;
    }

    private static TLRPC.MessageEntity entity(TLRPC.MessageEntity entity, int start, int end) {
        entity.offset = start;
        entity.length = end - start;
        return entity;
    }

    /**
     * Lays the style span over [start, end). Without allowIntersection, the style spans already
     * there give up the part that the new one covers.
     */
    public static void addStyleToText(StyleSpan span, int start, int end, Spannable editable, boolean allowIntersection) {
        if (start < 0 || end > editable.length() || start >= end) {
            return;
        }
        if (!allowIntersection) {
            for (StyleSpan old : editable.getSpans(start, end, StyleSpan.class)) {
                int oldStart = editable.getSpanStart(old);
                int oldEnd = editable.getSpanEnd(old);
                editable.removeSpan(old);
                if (oldStart < start) {
                    editable.setSpan(new StyleSpan(old.style, old.size), oldStart, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (oldEnd > end) {
                    editable.setSpan(new StyleSpan(old.style, old.size), end, oldEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        editable.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /** The dialogs whose drafts changed are handed to the cache, which refreshes the list. */
    public static void processDraftPeers(MediaDataController controller, long dialogId, java.util.ArrayList newDraftPeers, java.util.ArrayList removedDraftPeers, long newMessageDialogId) {
        controller.getMessagesStorage().processDialogsUpdate(dialogId, newDraftPeers, removedDraftPeers, newMessageDialogId);
    }

    /* Orders two media entries by their places in the reference list. */
    public static int compareEntries(java.util.ArrayList<MediaEntry> order, MediaEntry a, MediaEntry b) {
        return Integer.compare(order.indexOf(a), order.indexOf(b));
    }

    /* Orders two sticker sets by the places of their sets (by set id) in the reference list. */
    public static int compareStickerSets(java.util.ArrayList<TLRPC.TL_messages_stickerSet> order, TLRPC.TL_messages_stickerSet a, TLRPC.TL_messages_stickerSet b) {
        return Integer.compare(stickerSetIndex(order, a), stickerSetIndex(order, b));
    }

    private static int stickerSetIndex(java.util.ArrayList<TLRPC.TL_messages_stickerSet> order, TLRPC.TL_messages_stickerSet set) {
        for (int i = 0; i < order.size(); i++) {
            if (order.get(i).set.id == set.set.id) {
                return i;
            }
        }
        return -1;
    }

    /** Web apps among the top peers, for the app search. */
    public ArrayList<TLRPC.TL_topPeer> webapps;

    public static TLRPC.InputStickerSet getInputStickerSet(TLRPC.StickerSet set) {
        TLRPC.TL_inputStickerSetID input = new TLRPC.TL_inputStickerSetID();
        input.id = set.id;
        return input;
    }

    /* Replies handed on by MediaDataCallback and MediaDataRequestDelegate: {handler, response, error}. */
    public final ArrayList<Object[]> responses = new ArrayList<>();

    public static void onFeaturedStickersResponse(MediaDataController controller, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onFeaturedStickersResponse", response, error});
    }

    public static void onRecentStickersResponse(MediaDataController controller, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onRecentStickersResponse", response, error});
    }

    public static void onFavoriteStickersResponse(MediaDataController controller, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onFavoriteStickersResponse", response, error});
    }

    public static void onStickerSetsResponse(MediaDataController controller, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onStickerSetsResponse", response, error});
    }

    public static void onReactionsResponse(MediaDataController controller, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onReactionsResponse", response, error});
    }

    public static void onEmojiStatusesResponse(MediaDataController controller, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onEmojiStatusesResponse", response, error});
    }

    public static void onBotCommandsResponse(MediaDataController controller, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onBotCommandsResponse", response, error});
    }

    public static void onPremiumPromoResponse(MediaDataController controller, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onPremiumPromoResponse", response, error});
    }

    public static void onTopicIconsResponse(MediaDataController controller, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onTopicIconsResponse", response, error});
    }

    public static void onAttachMenuBotsResponse(MediaDataController controller, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onAttachMenuBotsResponse", response, error});
    }

    public static void applyResponse(android.content.SharedPreferences preferences, MediaDataController controller, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"applyResponse", response, error});
    }

    public static void storeResponse(android.content.SharedPreferences preferences, MediaDataController controller, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"storeResponse", response, error});
    }

    public static void syncResponse(android.content.SharedPreferences preferences, MediaDataController controller, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"syncResponse", response, error});
    }

    /* Lists handed on by MediaDataTask2: {processed (true) or stored (false), list}. */
    public final ArrayList<Object[]> loadedLists = new ArrayList<>();

    public static void processLoadedList(MediaDataController controller, ArrayList list) {
        controller.loadedLists.add(new Object[]{true, list});
    }

    public static void storeLoadedList(MediaDataController controller, ArrayList list) {
        controller.loadedLists.add(new Object[]{false, list});
    }

    /* Message steps handed on by MessageTaskRunnable: {added (true) or interface updated (false), dialog, message}. */
    public final ArrayList<Object[]> messageSteps = new ArrayList<>();

    public static void addMessageToDialog(MediaDataController controller, DialogInfo dialog, TLRPC.Message message) {
        controller.messageSteps.add(new Object[]{true, dialog, message});
    }

    public static void updateInterfaceWithMessages(MediaDataController controller, DialogInfo dialog, TLRPC.Message message) {
        controller.messageSteps.add(new Object[]{false, dialog, message});
    }

    /* How often each inline bot was used, by bot id. */
    public final java.util.HashMap<Long, Integer> inlineRatings = new java.util.HashMap<>();

    public void increaseInlineRating(long botId) {
        inlineRatings.merge(botId, 1, Integer::sum);
    }

    /* List results handed on by CallbackAdapter: {query, delegate, callback, list, text}. */
    public final ArrayList<Object[]> listResults = new ArrayList<>();

    public static void processListResult(MediaDataController controller, ListQuery query, ListQueryDelegate delegate, AiResultCallback callback, ArrayList list, String text) {
        controller.listResults.add(new Object[]{query, delegate, callback, list, text});
    }

    /* AI request steps handed on by MediaDataTask: {step, callback}. */
    public static final ArrayList<Object[]> aiSteps = new ArrayList<>();

    public static void loadAiHistory(AiResultCallback callback) {
        aiSteps.add(new Object[]{"loadAiHistory", callback});
    }

    public static void startAiRequest(AiResultCallback callback) {
        aiSteps.add(new Object[]{"startAiRequest", callback});
    }

    public static void retryAiRequest(AiResultCallback callback) {
        aiSteps.add(new Object[]{"retryAiRequest", callback});
    }

    public static void cancelAiRequest(AiResultCallback callback) {
        aiSteps.add(new Object[]{"cancelAiRequest", callback});
    }

    public static void finishAiRequest(AiResultCallback callback) {
        aiSteps.add(new Object[]{"finishAiRequest", callback});
    }

    public static void resumeAiRequest(AiResultCallback callback) {
        aiSteps.add(new Object[]{"resumeAiRequest", callback});
    }

    public static void clearAiRequest(AiResultCallback callback) {
        aiSteps.add(new Object[]{"clearAiRequest", callback});
    }

    /* The default emoji themes, replaced wholesale when loaded. */
    public final ArrayList<Object> defaultEmojiThemes = new ArrayList<>();

    /* A media search batch arrived: kept unless the search was cancelled (cancelled[0]). */
    public static final ArrayList<SearchResult> searchResults = new ArrayList<>();

    public static void onSearchResult(boolean[] cancelled, SearchResult result) {
        if (!cancelled[0]) {
            searchResults.add(result);
        }
    }

    /* One of several parallel loads is done: the last one runs onDone. */
    public static void onCounterDone(java.util.concurrent.atomic.AtomicInteger counter, Runnable onDone) {
        if (counter.decrementAndGet() == 0 && onDone != null) {
            onDone.run();
        }
    }

    /* Top peers arrived: kept with the other replies. */
    public static void processTopPeers(MediaDataController controller, TLRPC.TL_contacts_topPeers topPeers) {
        controller.responses.add(new Object[]{"processTopPeers", topPeers, null});
    }

    /* A sticker set arrived: it is kept as the group sticker set under its id. */
    public static void processStickerSet(MediaDataController controller, TLRPC.StickerSet set) {
        controller.groupStickerSets.put(set.id, set);
    }

    /* A saved GIF's reply, a document's reply: kept with the other replies. */
    public static void onSaveGifResult(MediaDataController controller, TLRPC.TL_messages_saveGif request, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onSaveGifResult", response, error});
    }

    public static void onDocumentResult(MediaDataController controller, TLRPC.Document document, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onDocumentResult", response, error});
    }

    /* A request is done: kept, and its follow-up runs on the UI thread when it succeeded. */
    public static void onRequestDone(MediaDataController controller, Runnable onDone, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"onRequestDone", response, error});
        if (error == null && onDone != null) {
            AndroidUtilities.runOnUIThread(onDone);
        }
    }

    /* The loaded sticker sets by set id, and the recent stickers. */
    public final LongSparseArray<TLRPC.TL_messages_stickerSet> stickerSetsById = new LongSparseArray<>();
    public final ArrayList<TLRPC.Document> recentStickers = new ArrayList<>();

    /* The loaded set for this set, or null while it is not loaded. */
    public TLRPC.TL_messages_stickerSet getStickerSet(TLRPC.StickerSet set, boolean force) {
        return set == null ? null : stickerSetsById.get(set.id);
    }

    public void clearRecentStickers() {
        recentStickers.clear();
    }

    /*
     * Adds a text-url entity for each web link in text[0] (a Spannable) that no entity covers
     * yet; a text without links adds none.
     */
    public void addLinkEntities(CharSequence[] text, ArrayList<TLRPC.MessageEntity> entities) {
        if (!(text[0] instanceof Spannable)) {
            return;
        }
        Spannable spannable = (Spannable) text[0];
        android.text.util.Linkify.addLinks(spannable, android.text.util.Linkify.WEB_URLS);
        for (android.text.style.URLSpan span : spannable.getSpans(0, spannable.length(), android.text.style.URLSpan.class)) {
            int start = spannable.getSpanStart(span);
            int end = spannable.getSpanEnd(span);
            boolean covered = false;
            for (TLRPC.MessageEntity e : entities) {
                covered |= start < e.offset + e.length && e.offset < end;
            }
            if (!covered) {
                TLRPC.MessageEntity entity = entity(new TLRPC.TL_messageEntityTextUrl(), start, end);
                entity.url = span.getURL();
                entities.add(entity);
            }
        }
    }

    /* Loads finished and handed on by MultiTaskRunnable: {finished, chats, context, fragment, index}. */
    public final ArrayList<Object[]> finishedLoads = new ArrayList<>();

    public static void finishLoading(MediaDataController controller, boolean[] finished, ArrayList chats, android.content.Context context, org.telegram.ui.ActionBar.BaseFragment fragment, int index) {
        controller.finishedLoads.add(new Object[]{finished, chats, context, fragment, index});
    }

    /* The account's message drafts by dialog id. */
    public final LongSparseArray<TLRPC.DraftMessage> drafts = new LongSparseArray<>();

    public void clearAllDrafts(boolean notify) {
        drafts.clear();
    }

    /* Drafts are synced from the server, which this build has no connection to: nothing to load. */
    public void loadDraftsIfNeed() {
    }

    public void saveDraft(long dialogId, long threadId, TLRPC.DraftMessage draft, TLRPC.Message replyToMessage, boolean fromServer) {
        drafts.put(dialogId, draft);
    }

    /*
     * Finds the messages that these messages reply to. The reply headers of this build carry no
     * message ids, so none is looked up; the callback runs on the UI thread once they are handled.
     */
    public void loadReplyMessagesForMessages(ArrayList<MessageObject> messages, long dialogId, int mode, long topicId, Runnable callback, int classGuid, Object timeline) {
        if (callback != null) {
            AndroidUtilities.runOnUIThread(callback);
        }
    }

    /* Sticker loads handed on by BackgroundTask kinds 21-26: {handler, arguments...}. */
    public static final ArrayList<Object[]> stickerLoads = new ArrayList<>();

    public static void loadStickerSets(MediaDataController controller, String[] names, StickerSetRequest request, ArrayList sets) {
        stickerLoads.add(new Object[]{"loadStickerSets", controller, names, request, sets});
    }

    /* The caller waits on the latch, which is released once the load is handed on. */
    public static void loadFeaturedStickers(java.util.concurrent.CountDownLatch latch, StickerSetRequest request, ArrayList sets, String hash) {
        stickerLoads.add(new Object[]{"loadFeaturedStickers", request, sets, hash});
        latch.countDown();
    }

    public static void loadStickerCatalog(String query, ArrayList sets, ArrayList documents, AiResultCallback callback) {
        stickerLoads.add(new Object[]{"loadStickerCatalog", query, sets, documents, callback});
    }

    public static void loadStickerKeywords(MediaDataController controller, String[] languages, String query, AiResultCallback callback) {
        stickerLoads.add(new Object[]{"loadStickerKeywords", controller, languages, query, callback});
    }

    public static void loadRecentStickers(MediaDataController controller, boolean[] done, ArrayList[] lists, StickerCallback callback) {
        stickerLoads.add(new Object[]{"loadRecentStickers", controller, done, lists, callback});
    }

    public static void applyFeaturedStickers(android.content.SharedPreferences preferences, MediaDataController controller, TLObject response, TLRPC.TL_error error) {
        controller.responses.add(new Object[]{"applyFeaturedStickers", response, error});
    }
}
