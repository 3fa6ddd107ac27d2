/*
 * Builds the rows of many search, picker and editor screens, and runs a few non-list callbacks,
 * through one callback object. The `kind` value picks the branch in `onResponse`. Most branches
 * treat the first argument as the `ListItem` list to fill and the second as an `ItemListSink` that
 * opens and closes sections, then append rows in display order from fields of `owner`. Other
 * branches draw, apply blurred bitmaps, send a sticker-set rename, change a selection or save a
 * video thumbnail. `owner` is cast without checks to the type its kind expects, so a mismatched
 * pair fails with a ClassCastException on the first dispatch. Several branches use the list size
 * at a given step to decide on spacers or to record where a section starts.
 */
package org.telegram.ui.Components;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;

import org.telegram.messenger.AccountConfig;
import org.telegram.messenger.AccountInstance2;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.AudioEntry;
import org.telegram.messenger.AudioSearchResult;
import org.telegram.messenger.ChatObject;
import org.telegram.messenger.ChatPreferences;
import org.telegram.messenger.DrawState;
import org.telegram.messenger.FileLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MediaDataController;
import org.telegram.messenger.MediaPhoto;
import org.telegram.messenger.MediaRequestCallback;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.PeerUtils;
import org.telegram.messenger.R;
import org.telegram.messenger.RecentHashtags;
import org.telegram.messenger.RecommendedChannels;
import org.telegram.messenger.RequestCallback;
import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.ViewHelper;
import org.telegram.messenger.support.LongSparseIntArray;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Adapters.MessagesSearchAdapter;
import org.telegram.ui.Cells.SharedAudioCell;
import org.telegram.ui.Stories.StoriesList;

/**
 * One instance serves one owner and one kind, and it carries no state of its own beyond those two
 * fields. Kinds 12, 16, 17 and 19 to 22 are handed to private helpers; any kind outside 0 to 22
 * falls through to the `ItemListBuilder` branch.
 */
public final class SearchListBuilder implements ResponseCallback {

    /**
     * Selects the branch in `onResponse`. The value is fixed at construction and never checked
     * against the runtime type of `owner`.
     */
    public final int kind;
    /**
     * The object each branch reads and often changes, such as expanded flags, loading flags,
     * cached entries or section offsets. Its class must match what the chosen kind casts to.
     */
    public final Object owner;

    /**
     * Stores both values without validation, so a wrong pairing only shows up when `onResponse`
     * runs.
     */
    public SearchListBuilder(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * Fills the channel search list for a `ChannelSearchState` owner in one of two modes. An empty
     * query gives the user's own channels followed by recommended channels. A non-empty query
     * gives matching channels followed by matching messages.
     */
    private final void buildChannelSearchItems(Object context, Object argument) {
        ChannelSearchState self = (ChannelSearchState) owner;
        ArrayList<ListItem> list = (ArrayList<ListItem>) context;
        ItemListSink sink = (ItemListSink) argument;
        ArrayList<MessageObject> messages = self.foundMessages;
        int currentAccount = self.currentAccount;
        // Both null and an empty string count as no query, so either one selects browse mode.
        if (TextUtils.isEmpty(self.query)) {
            if (self.myChannels != null && !self.myChannels.isEmpty()) {
                // The header gets a show more / show less action only when there are more than
                // five channels, because five or fewer are always shown in full. Listener argument
                // 0 marks this toggle as the own-channels one; the search-results toggle below
                // passes 1.
                if (self.myChannels.size() > 5) {
                    list.add(ListItem.withAction(LocaleController.getString(R.string.SearchMyChannels, null),
                            LocaleController.getString(self.myChannelsExpanded ? R.string.ShowLess : R.string.ShowMore, null),
                            new ChannelSearchClickListener(self, 0)));
                } else {
                    list.add(ListItem.header(LocaleController.getString(R.string.SearchMyChannels, null)));
                }
                int count = self.myChannels.size();
                // With 8 channels and the section collapsed, count becomes 5; when expanded, all 8
                // rows are added. With 3 channels the cap changes nothing.
                if (!self.myChannelsExpanded) {
                    count = Math.min(5, count);
                }
                for (int i = 0; i < count; i++) {
                    ListItem item = ListItem.ofObject((TLObject) self.myChannels.get(i));
                    // Only rows from `myChannels` get this flag; recommended and searched channel
                    // rows leave it unset.
                    item.isOwnChannel = true;
                    list.add(item);
                }
            }
            // Recommendations come from the account's `MessagesController`; this method reads the
            // entry stored under key 0 and ignores any others.
            HashMap<Long, RecommendedChannels> recommendations = MessagesController.getInstance(currentAccount).channelRecommendations;
            RecommendedChannels recommended = recommendations == null ? null : recommendations.get(0L);
            if (recommended == null) {
                // recommendations are not loaded yet, show placeholders
                list.add(ListItem.ofType(30));
                list.add(ListItem.ofType(29));
                list.add(ListItem.ofType(29));
                list.add(ListItem.ofType(29));
                list.add(ListItem.ofType(29));
                // Returning here means nothing is added after the placeholders, so the recommended
                // header cannot appear without data.
                return;
            }
            ArrayList<TLRPC.Chat> channels = new ArrayList<>();
            for (Object element : recommended.chats) {
                TLObject object = (TLObject) element;
                if (object instanceof TLRPC.Chat) {
                    TLRPC.Chat chat = (TLRPC.Chat) object;
                    TLRPC.Chat current = MessagesController.getInstance(currentAccount).getChat(chat.id);
                    // A chat is kept only if the recommendation copy is a broadcast channel and
                    // the locally cached copy, when one exists, is too. A cached copy that is not
                    // a broadcast channel wins, and the chat is dropped.
                    if (ChatObject.isBroadcastChannel(chat) && (current == null || ChatObject.isBroadcastChannel(current))) {
                        channels.add(chat);
                    }
                }
            }
            // The header is added only after filtering, so a recommendation list whose chats all
            // fail the check adds no header at all.
            if (!channels.isEmpty()) {
                list.add(ListItem.header(LocaleController.getString(R.string.SearchRecommendedChannels, null)));
            }
            for (TLRPC.Chat chat : channels) {
                list.add(ListItem.ofObject(chat));
            }
        } else {
            // Local, found and global results are merged in that order with the same
            // broadcast-channel filter. Duplicates across the three sources are not removed here.
            ArrayList<TLRPC.Chat> channels = new ArrayList<>();
            for (Object element : self.localChannels) {
                TLRPC.Chat chat = (TLRPC.Chat) element;
                TLRPC.Chat current = MessagesController.getInstance(currentAccount).getChat(chat.id);
                if (ChatObject.isBroadcastChannel(chat) && (current == null || ChatObject.isBroadcastChannel(current))) {
                    channels.add(chat);
                }
            }
            for (Object element : self.foundChannels) {
                TLRPC.Chat chat = (TLRPC.Chat) element;
                TLRPC.Chat current = MessagesController.getInstance(currentAccount).getChat(chat.id);
                if (ChatObject.isBroadcastChannel(chat) && (current == null || ChatObject.isBroadcastChannel(current))) {
                    channels.add(chat);
                }
            }
            for (Object element : self.globalChannels) {
                TLRPC.Chat chat = (TLRPC.Chat) element;
                TLRPC.Chat current = MessagesController.getInstance(currentAccount).getChat(chat.id);
                if (ChatObject.isBroadcastChannel(chat) && (current == null || ChatObject.isBroadcastChannel(current))) {
                    channels.add(chat);
                }
            }
            if (!channels.isEmpty()) {
                // The collapse rule applies only when message results exist below. With 7 channels
                // and 3 messages collapsed, the list shows 5 channel rows under a toggle header.
                // With 7 channels and no messages, it shows all 7 under a plain header.
                if (channels.size() > 5 && !messages.isEmpty()) {
                    list.add(ListItem.withAction(LocaleController.getString(R.string.SearchChannels, null),
                            LocaleController.getString(self.channelsExpanded ? R.string.ShowLess : R.string.ShowMore, null),
                            new ChannelSearchClickListener(self, 1)));
                } else {
                    list.add(ListItem.header(LocaleController.getString(R.string.SearchChannels, null)));
                }
                int count = channels.size();
                // This condition must stay in line with the toggle condition above; otherwise the
                // list could be cut to five rows with no header action to expand it.
                if (!self.channelsExpanded && !messages.isEmpty()) {
                    count = Math.min(5, count);
                }
                for (int i = 0; i < count; i++) {
                    list.add(ListItem.ofObject(channels.get(i)));
                }
            }
            if (!messages.isEmpty()) {
                list.add(ListItem.header(LocaleController.getString(R.string.SearchMessages, null)));
                for (MessageObject message : messages) {
                    // Message rows are created directly with type 33 and only `messageObject` set;
                    // other kinds in this class use the same pattern for message results.
                    ListItem item = new ListItem(33);
                    item.messageObject = message;
                    list.add(item);
                }
                // A single trailing type-1 row is added while `messagesLoading` is set, and only
                // when at least one message is already listed.
                if (self.messagesLoading) {
                    list.add(ListItem.ofType(1));
                }
            }
        }
    }

    /**
     * Rebuilds `self.hashtags` from a fresh copy of the account's recent hashtag history on every
     * call, replacing the previous list. It then adds one row per usable tag and a final
     * clear-history row.
     */
    private final void addHashtagItems(Object context, Object argument) {
        HashtagSearchList self = (HashtagSearchList) owner;
        ArrayList<ListItem> list = (ArrayList<ListItem>) context;
        ItemListSink sink = (ItemListSink) argument;
        self.hashtags = new ArrayList<>(0);
        self.hashtags.addAll(RecentHashtags.getInstance(self.currentAccount).history);
        // With empty history nothing is added, not even the clear-history row, so the section
        // disappears entirely.
        if (self.hashtags.isEmpty()) {
            return;
        }
        for (int i = 0; i < self.hashtags.size(); i++) {
            String tag = (String) self.hashtags.get(i);
            // Only entries that start with '#' or '$' become rows, but skipped entries still use
            // up their index. The item id is the index plus one: for ["#a", "x", "$b"] the rows
            // get ids 1 and 3, so an id can be mapped back to `hashtags.get(id - 1)`. The "$"
            // prefix chooses the cashtag icon, and substring(1) drops the sign, so "#news" is
            // shown as "news".
            if (tag.startsWith("#") || tag.startsWith("$")) {
                list.add(ListItem.ofIconText(i + 1, tag.startsWith("$") ? R.drawable.menu_cashtag : R.drawable.menu_hashtag,
                        tag.substring(1)));
            }
        }
        // Id 0 is kept for this row; tag rows always start at 1, so the two never collide.
        list.add(ListItem.ofIconText(0, R.drawable.msg_clear_recent, LocaleController.getString(R.string.ClearHistory, null)));
    }

    /**
     * Builds the in-chat message search list for a `MessageSearchState` owner. An optional stories
     * row comes first, then one row per found message, then loading placeholders while more
     * results may arrive.
     */
    private final void addStoryAndMessageItems(Object context, Object argument) {
        MessageSearchState self = (MessageSearchState) owner;
        ArrayList<ListItem> list = (ArrayList<ListItem>) context;
        ItemListSink sink = (ItemListSink) argument;
        ArrayList<MessageObject> messages = self.messages;
        StoriesList storiesList;
        // The stories row needs three things: the `showStories` flag, a non-null `storiesList` and
        // at least one story. The assignment inside the condition only runs once `showStories` is
        // true.
        boolean hasStories = self.showStories && (storiesList = self.storiesList) != null && storiesList.stories.size() > 0;
        if (hasStories) {
            list.add(MessagesSearchAdapter.StoriesView.Factory.asStoriesList(self.storiesList));
        }
        for (int i = 0; i < messages.size(); i++) {
            ListItem item = new ListItem(33);
            // Section holds the message's 1-based position in `messages`, so the first message
            // gets 1.
            item.section = i + 1;
            item.messageObject = messages.get(i);
            list.add(item);
        }
        // The three placeholders use fixed ids -2, -3 and -4. This keeps them the same items
        // across rebuilds, and they never clash with the positive section numbers of real
        // messages.
        if (self.loading || !self.endReached) {
            list.add(ListItem.ofIdType(-2, 1));
            list.add(ListItem.ofIdType(-3, 1));
            list.add(ListItem.ofIdType(-4, 1));
        }
        if (!self.storiesShown && hasStories) {
            AndroidUtilities.runOnUIThread(new DeferredAction(self, 22));
        }
        // Stored after the check above, so the next rebuild can tell whether the stories row was
        // already shown.
        self.storiesShown = hasStories;
    }

    /**
     * Builds the public post search list for a `PostSearchState` owner. It shows news posts when
     * the query is empty and found posts otherwise, and it records in `listEmpty` whether anything
     * was added.
     */
    private final void addPostSearchItems(Object context, Object argument) {
        PostSearchState self = (PostSearchState) owner;
        ArrayList<ListItem> list = (ArrayList<ListItem>) context;
        ItemListSink sink = (ItemListSink) argument;
        ArrayList<MessageObject> newsMessages = self.newsMessages;
        ArrayList<MessageObject> foundMessages = self.foundMessages;
        TLRPC.SearchPostsFlood flood = self.flood;
        // While `flood` is null, only three placeholder rows (ids -1 to -3) are shown. `listEmpty`
        // is forced to false so an empty state cannot appear yet.
        if (flood == null) {
            list.add(ListItem.ofIdType(-1, 7));
            list.add(ListItem.ofIdType(-2, 7));
            list.add(ListItem.ofIdType(-3, 7));
            self.listEmpty = false;
            return;
        }
        // The query chooses which message list is shown; the two lists are never mixed in one
        // build.
        boolean empty = TextUtils.isEmpty(self.query);
        if (empty) {
            if (!newsMessages.isEmpty()) {
                list.add(ListItem.header(LocaleController.getString(R.string.SearchPostsHeaderNews, null)));
            }
            for (MessageObject message : newsMessages) {
                ListItem item = new ListItem(33);
                item.messageObject = message;
                list.add(item);
            }
        } else {
            if (!foundMessages.isEmpty()) {
                list.add(ListItem.header(LocaleController.getString(R.string.SearchPostsHeaderFound, null)));
            }
            for (MessageObject message : foundMessages) {
                ListItem item = new ListItem(33);
                item.messageObject = message;
                list.add(item);
            }
        }
        // Placeholders appear in three cases: a load is running, a search has started but not
        // finished, or a non-empty query has results and more may follow. The ids come from
        // `requestCount`: with `requestCount` 2 they are 6, 7 and 8, so each request gets a new
        // trio of ids.
        if (self.loading || self.searchStarted && !self.searchFinished || !empty && !foundMessages.isEmpty() && !self.endReached) {
            list.add(ListItem.ofIdType(self.requestCount * 3, 7));
            list.add(ListItem.ofIdType(self.requestCount * 3 + 1, 7));
            list.add(ListItem.ofIdType(self.requestCount * 3 + 2, 7));
        }
        // This is true only when neither headers, messages nor placeholders were added.
        self.listEmpty = list.isEmpty();
    }

    /**
     * Installs a sharp bitmap and its blurred version on a `BlurShaderState` owner. The sharp
     * bitmap gets a new anti-aliased paint backed by a CLAMP bitmap shader and an identity matrix.
     * The blurred one goes into the existing `blurBitmap`, which is then re-applied to
     * `updateTarget`.
     */
    private final void applyBlurBitmap(Object context, Object argument) {
        BlurShaderState self = (BlurShaderState) owner;
        Bitmap bitmap = (Bitmap) context;
        Bitmap blurredBitmap = (Bitmap) argument;
        self.bitmap = bitmap;
        self.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // CLAMP on both axes repeats the edge pixels when the shader samples outside the bitmap,
        // so shifting or scaling through `matrix` never shows tiled copies.
        self.shader = new BitmapShader(self.bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        self.paint.setShader(self.shader);
        self.matrix = new Matrix();
        BlurEffects.BlurBitmap blurBitmap = self.blurBitmap;
        // `blurBitmap` is taken from the owner without a null check, so this kind expects it to be
        // created beforehand.
        blurBitmap.setBitmap(blurredBitmap);
        ImageUpdates.ImageUpdateHelper.apply(blurBitmap, self.updateTarget);
        View view = self.view;
        // The invalidate only runs when a view is attached; otherwise the new bitmaps are stored
        // and used on the next draw.
        if (view != null) {
            view.invalidate();
        }
    }

    /**
     * Sends a sticker-set rename for a `StickerRenameSheet` owner. The new title is shown in
     * `titleView` right away, before any response, and then the rename request goes out.
     */
    private final void renameStickerSet(Object context, Object argument) {
        StickerRenameSheet self = (StickerRenameSheet) owner;
        CharSequence title = (CharSequence) context;
        RequestCallback callback = (RequestCallback) argument;
        self.titleView.setText(title);
        TLRPC.TL_stickers_renameStickerSet request = new TLRPC.TL_stickers_renameStickerSet();
        // The request identifies the set through the input-sticker-set form that
        // `MediaDataController` builds from `stickerSet.set`.
        request.stickerset = MediaDataController.getInputStickerSet(self.stickerSet.set);
        request.title = title.toString();
        // The request is sent on `AccountConfig.selectedAccount`, not on an account stored on the
        // sheet. The response goes to `RenameRequestDelegate`, which wraps the caller's callback
        // with variant 14.
        ConnectionsManager.getInstance(AccountConfig.selectedAccount).sendRequest(request, new RenameRequestDelegate(callback, 14));
    }

    /**
     * Forwards a translation result to `TranslateHelper.onTranslationResult`, with the first
     * argument cast to String and the second to Boolean.
     */
    private final void applyTranslatedText(Object context, Object argument) {
        TranslateHelper.onTranslationResult((TranslateHelper) owner, (String) context, (Boolean) argument);
    }

    /**
     * `ResponseCallback` entry point. What `context` and `argument` hold depends wholly on `kind`:
     * a list and sink, a canvas and draw state, two bitmaps, two numbers, a price and a runnable,
     * and so on.
     */
    @Override
    public final void onResponse(Object context, Object argument) {
        switch (kind) {
            // Every found pack becomes one row. A pack with a full `stickerSet` uses it directly;
            // otherwise its `covered` form is used, together with the pack itself. Packs with
            // neither are skipped, and the selected flag compares the set id with `selectedSetId`.
            case 0: { // StickerSearchResults
                StickerSearchResults results = (StickerSearchResults) owner;
                ArrayList<ListItem> list = (ArrayList<ListItem>) context;
                ItemListSink sink = (ItemListSink) argument;

                for (FoundStickerPack pack : results.foundPacks) {
                    if (pack.stickerSet != null) {
                        list.add(EmojiView.FoundStickerPackFactory.of(
                                pack.stickerSet, pack.stickerSet.set.id == results.selectedSetId));
                    } else if (pack.covered != null) {
                        list.add(EmojiView.FoundStickerPackFactory.of(
                                pack.covered, pack, pack.covered.set.id == results.selectedSetId));
                    }
                }
                break;
            }
            // Local sets come first, then remote packs, with duplicates removed by set id. The
            // `LongSparseIntArray` works as a set, and its stored value 1 is never read. With
            // local ids {5, 9} and remote ids {9, 12}, the rows are 5, 9 and 12, and set 9 keeps
            // its local row.
            case 1: { // StickerSearchState
                StickerSearchState self = (StickerSearchState) owner;
                ArrayList<ListItem> list = (ArrayList<ListItem>) context;
                ItemListSink sink = (ItemListSink) argument;

                LongSparseIntArray seenSetIds = new LongSparseIntArray();
                for (TLRPC.TL_messages_stickerSet set : self.localSets) {
                    if (seenSetIds.indexOfKey(set.set.id) < 0) {
                        seenSetIds.append(set.set.id, 1);
                        list.add(EmojiView.FoundStickerPackFactory.of(
                                set, set.set.id == self.selectedSetId));
                    }
                }
                for (FoundStickerPack pack : self.remotePacks) {
                    TLRPC.StickerSet set = pack.set;
                    if (seenSetIds.indexOfKey(set.id) < 0) {
                        seenSetIds.append(set.id, 1);
                        list.add(EmojiView.FoundStickerPackFactory.of(
                                pack.covered, pack, set.id == self.selectedSetId));
                    }
                }
                break;
            }
            // Builds the AI editor sheet: a header wrapped in dividers, then one section whose
            // content depends on the selected mode tab, then a closing divider. A null `modeTabs`
            // counts as tab 0.
            case 2: { // AiEditorState
                AiEditorState self = (AiEditorState) owner;
                ArrayList<ListItem> list = (ArrayList<ListItem>) context;
                ItemListSink sink = (ItemListSink) argument;

                boolean[] toLng_lang = self.toLanguageFlags;
                boolean[] fromLng_lang = self.fromLanguageFlags;
                AiEditorTabsView toneTabs = self.toneTabs;
                list.add(ListItem.divider(null));
                list.add(ListItem.ofText(self.headerView));
                list.add(ListItem.divider(null));
                // The section type is assigned before `beginSection`, so it is already set on the
                // sink when the section opens.
                sink.sectionType = 1;
                sink.beginSection();
                int w = self.modeTabs != null ? self.modeTabs.getSelectedTab() : 0;
                if (w == 0) { // Translation tab
                    // The "from" header is used only when the source language is known, meaning
                    // non-null and not "und" in any letter case; "und" is the standard code for an
                    // undetermined language. Otherwise a fixed "original text" header is shown.
                    if (self.fromLanguage != null && !self.fromLanguage.equalsIgnoreCase("und")) {
                        String fromLangName = TranslateHelper.getTranslatedText(self.fromLanguage,
                                null, fromLng_lang);
                        // `getTranslatedText` is given `fromLng_lang` as its flags array, and the
                        // first flag then picks between the two localized "from" templates. A null
                        // array uses the "other" template.
                        String tmpFromStr = LocaleController.getString(fromLng_lang != null && fromLng_lang[0] ? R.string.AIEditorFrom : R.string.AIEditorFromOther, null);
                        String beforeFrom = "";
                        String afterFrom = "";
                        // The localized template is split around its first "%s" so the language
                        // name can be passed as a separate part. "From %s" gives "From " before
                        // and "" after. When there is no "%s", both parts stay empty and only the
                        // name is shown.
                        int fpos = tmpFromStr.indexOf("%s");
                        if (fpos >= 0) {
                            beforeFrom = tmpFromStr.substring(0, fpos);
                            afterFrom = tmpFromStr.substring(fpos + 2);
                        }
                        // When nothing precedes the placeholder, the name is passed through
                        // `getLanguageName` before display; otherwise it is used as returned.
                        list.add(TranslateAlert3.Header.Factory.of(3,
                                beforeFrom, TextUtils.isEmpty(beforeFrom) ? TranslateHelper.getLanguageName(fromLangName) : fromLangName,
                                afterFrom, null));
                    } else {
                        list.add(TranslateAlert3.Header.Factory.of(3,
                                LocaleController.getString(R.string.AIEditorOriginalText, null),
                                null, null,
                                null));
                    }
                    // The original text is row 4. Rich mode shows `originalMessage` through
                    // `richItem`; plain mode shows `originalText` with its collapsed state and a
                    // tap listener of variant 4.
                    list.add(self.isRichMode() ? self.richItem(4, self.originalMessage, false)
                            : TranslateAlert3.Text.Factory.of(4,
                                    self.originalText, self.originalCollapsed, false, new ActionClickListener(self, 4), null, null));

                    String toLangName = TranslateHelper.getTranslatedText(self.toLanguage,
                            toLng_lang, null);
                    // The target header uses the same split-template method as the source header,
                    // with the "to" strings and the first flag of `toLng_lang`.
                    String tmpToStr = LocaleController.getString(toLng_lang != null && toLng_lang[0] ? R.string.AIEditorTo : R.string.AIEditorToOther, null);
                    String beforeTo = "";
                    String afterTo = "";
                    int tpos = tmpToStr.indexOf("%s");
                    if (tpos >= 0) {
                        beforeTo = tmpToStr.substring(0, tpos);
                        afterTo = tmpToStr.substring(tpos + 2);
                    }
                    // Row 5 is the target-language header. It carries two listeners (variants 5
                    // and 6) and the `showingOriginal` state, and the language name is wrapped by
                    // `TextFormatter.format` with an empty second argument.
                    list.add(TranslateAlert3.Header.Factory.of(5,
                            beforeTo,
                            Formatters.TextFormatter.format(TextUtils.isEmpty(beforeTo) ? TranslateHelper.getLanguageName(toLangName) : toLangName, ""),
                            afterTo,
                            new ActionClickListener(self, 5),
                            self.showingOriginal,
                            new ActionClickListener(self, 6),
                            null));
                    // While translating, rich mode shows the original message with the loading
                    // flag, and plain mode uses row type 7 with no tap listener. Once done, plain
                    // mode uses type 6 with listener variant 7. Rich mode also falls back to the
                    // original when `translatedMessage` is still null.
                    final boolean isResultLoading = self.translating;
                    if (self.isRichMode()) {
                        TL_iv.RichMessage message;
                        if (isResultLoading || (message = self.translatedMessage) == null) {
                            message = self.originalMessage;
                        }
                        list.add(self.richItem(6, message, isResultLoading));
                    } else {
                        list.add(TranslateAlert3.Text.Factory.of(isResultLoading ? 7 : 6,
                                self.translatedText, false, false, null, null,
                                !isResultLoading ? new ActionClickListener(self, 7) : null));
                    }
                } else if (w == 1) { // Tone tab
                    // `toneTabs` is dereferenced without a null check, so the tone tab requires
                    // it, unlike `modeTabs`.
                    list.add(ListItem.ofView(toneTabs));
                    // A custom tone (a `ToneItem`) puts its editor row (id 10) in its own section:
                    // that section is closed, spacer 11 is added, and a new section opens for the
                    // rows below.
                    if (toneTabs.getSelectedTone() instanceof ToneItem) {
                        list.add(ListItem.ofIdView(10, self.customToneView));
                        sink.endSection();
                        list.add(ListItem.spacer(11, null));
                        sink.beginSection();
                    }
                    // `&&` binds tighter than `||`. The original is shown when no tone is selected
                    // (index below 0) and the original is not already being shown, or when a
                    // custom tone's typed text differs from `lastCustomTonePrompt`. The second
                    // case means the current prompt has not been applied yet.
                    if (toneTabs.getSelectedTab() < 0 && !self.showingOriginal || toneTabs.getSelectedTone() instanceof ToneItem && !TextUtils.equals(self.customToneInput.getText().toString(), self.lastCustomTonePrompt)) {
                        list.add(TranslateAlert3.Header.Factory.of(5, LocaleController.getString(R.string.AIEditorOriginal, null), null, null, null, self.showingOriginal, new ActionClickListener(self, 6), null));
                        list.add(self.isRichMode() ? self.richItem(6, self.originalMessage, false)
                                : TranslateAlert3.Text.Factory.of(self.styling ? 7 : 6, self.originalText, false, false, null, null, null));
                    } else {
                        // Otherwise a result header (id 7) is shown, followed by the styled
                        // output. While `styling` is set, rich mode falls back to the original
                        // message with the loading flag, and plain mode uses type 7 with no
                        // listener.
                        list.add(TranslateAlert3.Header.Factory.of(7,
                                LocaleController.getString(R.string.AIEditorResult, null), null, null, null,
                                self.showingOriginal,
                                new ActionClickListener(self, 6),
                                null));
                        final boolean pastVersionShown = self.styling;
                        if (self.isRichMode()) {
                            TL_iv.RichMessage message;
                            if (pastVersionShown || (message = self.styledMessage) == null) {
                                message = self.originalMessage;
                            }
                            list.add(self.richItem(8, message, pastVersionShown));
                        } else {
                            list.add(TranslateAlert3.Text.Factory.of(pastVersionShown ? 7 : 6,
                                    self.styledText, false, false, null, null,
                                    !pastVersionShown ? new ActionClickListener(self, 7) : null));
                        }
                    }
                } else if (w == 2) { // rewrite tab
                    // The rewrite tab mirrors the translation layout but uses fixed "original" and
                    // "result" headers, with no language names or header listeners.
                    list.add(TranslateAlert3.Header.Factory.of(3,
                            LocaleController.getString(R.string.AIEditorOriginal, null),
                            null, null,
                            null));
                    list.add(self.isRichMode() ? self.richItem(4, self.originalMessage, false)
                            : TranslateAlert3.Text.Factory.of(4, self.originalText,
                                    self.originalCollapsed, false,
                                    new ActionClickListener(self, 4),
                                    null, null));
                    list.add(TranslateAlert3.Header.Factory.of(5,
                            LocaleController.getString(R.string.AIEditorResult, null),
                            null, null,
                            null));
                    // While `rewriting`, or while `rewrittenMessage` is still null, rich mode
                    // shows the original message; plain mode uses type 7 and drops the tap
                    // listener until the rewrite is done.
                    final boolean rewriting = self.rewriting;
                    if (self.isRichMode()) {
                        TL_iv.RichMessage message;
                        if (rewriting || (message = self.rewrittenMessage) == null) {
                            message = self.originalMessage;
                        }
                        list.add(self.richItem(6, message, rewriting));
                    } else {
                        list.add(TranslateAlert3.Text.Factory.of(rewriting ? 7 : 6,
                                self.rewrittenText, false,
                                false,
                                null, null,
                                !rewriting ? new ActionClickListener(self, 7) : null));
                    }
                }
                // The section is closed for every tab value, including values outside 0 to 2,
                // which add nothing inside it.
                sink.endSection();
                list.add(ListItem.divider(null));
                break;
            }
            case 3: { // TextEditorState
                TextEditorState self = (TextEditorState) owner;
                ArrayList<ListItem> list = (ArrayList<ListItem>) context;
                ItemListSink sink = (ItemListSink) argument;

                // Building is delegated entirely to `TextEditorState.populate`, which gets both
                // the list and the sink.
                TextEditorState.populate(self, list, sink);
                break;
            }
            // Fixed layout: header text, name view, preview view, each followed by a divider, then
            // footer text. The delete button (id 1, marked destructive) is added only when `style`
            // is non-null.
            case 4: { // EmojiStatusSheet
                EmojiStatusSheet self = (EmojiStatusSheet) owner;
                ArrayList<ListItem> list = (ArrayList<ListItem>) context;
                ItemListSink sink = (ItemListSink) argument;

                list.add(ListItem.divider(null));
                list.add(ListItem.ofText(self.headerText));
                list.add(ListItem.divider(null));
                list.add(ListItem.ofView(self.nameView));
                list.add(ListItem.divider(null));

                list.add(ListItem.ofView(self.previewView));
                list.add(ListItem.divider(null));

                if (self.style != null) {
                    ListItem item = ListItem.ofButton(1,
                            LocaleController.getString(R.string.AIEditorDeleteStyle, null));
                    item.destructive = true;
                    list.add(item);
                    list.add(ListItem.divider(null));
                }
                list.add(ListItem.ofText(self.footerText));
                break;
            }
            case 5: { // SelectionView
                SelectionView self = (SelectionView) owner;
                ArrayList<ListItem> list = (ArrayList<ListItem>) context;
                ItemListSink sink = (ItemListSink) argument;
                // Building is delegated to the owner's `fast_buildItems` with the same list and
                // sink.
                self.fast_buildItems(list, sink);
                break;
            }
            case 6: { // ChatActivityEnterView
                ChatActivityEnterView self = (ChatActivityEnterView) owner;
                // In this kind the arguments are a Canvas and a `DrawState`, not a list, and the
                // branch only draws the message edit text.
                Canvas canvas = (Canvas) context;
                DrawState state = (DrawState) argument;

                self.drawMessageEditText(canvas, state);
                break;
            }
            case 7: { // AudioSearchState
                AudioSearchState state = (AudioSearchState) owner;
                ArrayList<ListItem> list = (ArrayList<ListItem>) context;
                ItemListSink sink = (ItemListSink) argument;
                // A 1dp padding row with id -100 always comes first. `pos` records the size just
                // after it, so the later checks `list.size() > pos` ask whether any real content
                // has been added since. They decide whether a section needs a leading spacer and
                // whether the empty view is shown.
                list.add(ListItem.padding(-100, AndroidUtilities.dp(1.0f)));
                int pos = list.size();
                // With no query, all local entries are listed with their highlight query cleared.
                // Each row is checked when the entry is in `selectedEntries`, and each gets
                // section -1.
                if (TextUtils.isEmpty(state.query)) {
                    sink.beginSection();
                    for (int i = 0; i < state.localEntries.size(); i++) {
                        AudioEntry entry = state.localEntries.get(i);
                        entry.messageObject.setQuery(null);
                        ListItem item = SharedAudioCell.Factory.as(entry, new AudioItemClickListener(state, 0));
                        item.setChecked(state.selectedEntries.contains(entry));
                        item.section = -1;
                        list.add(item);
                    }
                    if (state.loadingLocal) {
                        // Local-loading placeholders use ids 11 to 13; chat, global and profile
                        // placeholders use 21–23, 31–33 and 41–43, so the groups never share ids.
                        list.add(ListItem.ofIdType(11, 4));
                        list.add(ListItem.ofIdType(12, 4));
                        list.add(ListItem.ofIdType(13, 4));
                    }
                    sink.endSection();

                    // keep the profile entries in sync with the loaded profile messages
                    if (state.profileResult != null) {
                        AudioSearchResult profile = state.profileResult;
                        // The entries are trimmed or extended to match the profile messages. With
                        // 3 entries and 5 messages, two new entries are added; with 5 entries and
                        // 3 messages, the last two are removed. Messages are compared by
                        // reference, and every replacement lowers `profileRevision` by one.
                        int lastSize = profile.messages.size();
                        if (lastSize < state.profileEntries.size()) {
                            state.profileEntries.subList(lastSize, state.profileEntries.size()).clear();
                        }
                        for (int i = 0; i < lastSize; i++) {
                            AudioEntry entry;
                            if (i >= state.profileEntries.size()) {
                                entry = new AudioEntry();
                                state.profileEntries.add(entry);
                            } else {
                                entry = state.profileEntries.get(i);
                            }
                            if (entry.messageObject != profile.messages.get(i)) {
                                MessageObject message = profile.messages.get(i);
                                --state.profileRevision;
                                entry.messageObject = message;
                            }
                        }
                    }
                    // The profile section appears only when entries exist. The -98 spacer goes in
                    // only if something was added after the padding, so the first section never
                    // starts with a gap.
                    if (state.profileResult != null && state.profileEntries != null && !state.profileEntries.isEmpty()) {
                        if (list.size() > pos) list.add(ListItem.spacer(-98, null));
                        sink.beginSection();
                        list.add(ListItem.sectionTitle(45,
                                LocaleController.getString(R.string.AudioSearchProfile, null)));
                        for (int i = 0; i < state.profileEntries.size(); ++i) {
                            AudioEntry entry = state.profileEntries.get(i);
                            ListItem item = SharedAudioCell.Factory.as(entry,
                                    new AudioItemClickListener(state, 0));
                            item.setChecked(state.selectedEntries.contains(entry));
                            list.add(item);
                        }
                        if (state.profileResult.loading) {
                            list.add(ListItem.ofIdType(41, 4));
                            list.add(ListItem.ofIdType(42, 4));
                            list.add(ListItem.ofIdType(43, 4));
                        }
                        // "Show more" appears only when the profile is neither loading nor at its
                        // end, so it never shows alongside the loading placeholders.
                        if (!state.profileResult.loading && !state.profileResult.endReached) {
                            ListItem item = ListItem.ofIconText(state.profileShowMoreId, R.drawable.arrow_more,
                                    LocaleController.getString(R.string.ShowMore, null));
                            item.showMore = true;
                            list.add(item);
                        }
                        sink.endSection();
                    }

                    // The chats section appears when there are results, a request is pending
                    // (`chatsRequestId` at 0 or above) or loading is on. Its title id is 20 when
                    // finished or non-empty, and 25 only when a request is pending with nothing
                    // yet.
                    if (state.chatResults != null && (!state.chatResults.isEmpty() || state.chatsRequestId >= 0 || state.chatsLoading)) {
                        if (list.size() > pos) list.add(ListItem.spacer(-98, null));
                        sink.beginSection();
                        list.add(ListItem.sectionTitle(
                                ((state.chatsRequestId < 0 && !state.chatsLoading) || !state.chatResults.isEmpty()) ? 20 : 25,
                                LocaleController.getString(R.string.AudioSearchChats, null)));
                        for (int i = 0; i < state.chatResults.size(); ++i) {
                            AudioEntry entry = state.chatResults.get(i);
                            // Each chat result gets the current query set on its message object
                            // before its row is built.
                            entry.messageObject.setQuery(state.query);
                            ListItem item = SharedAudioCell.Factory.as(entry,
                                    new AudioItemClickListener(state, 0));
                            item.setChecked(state.selectedEntries.contains(entry));
                            list.add(item);
                        }
                        if (state.chatsRequestId >= 0 || state.chatsLoading) {
                            list.add(ListItem.ofIdType(21, 4));
                            list.add(ListItem.ofIdType(22, 4));
                            list.add(ListItem.ofIdType(23, 4));
                        }
                        if (state.chatsHasMore) {
                            ListItem item = ListItem.ofIconText(state.chatsShowMoreId, R.drawable.arrow_more,
                                    LocaleController.getString(R.string.ShowMore, null));
                            item.showMore = true;
                            list.add(item);
                        }
                        sink.endSection();
                    }
                } else {
                    // With a query, a local entry matches when its title or performer,
                    // lower-cased, starts with the query or passes
                    // `ViewHelper.containsConcatenated` with a space. The same two checks are also
                    // made on transliterated forms, where the second looks for a space followed by
                    // the query. For example, "bea" matches "Beatles" by prefix.
                    final String searchLower = state.query.toLowerCase();
                    final String searchLowerTrans = AndroidUtilities.translit(searchLower);
                    boolean hasLocalHeader = false;
                    for (int i = 0; i < state.localEntries.size(); ++i) {
                        AudioEntry entry = state.localEntries.get(i);
                        String name = entry.title;
                        boolean ok = false;
                        if (name != null) {
                            name = name.toLowerCase();
                            String nameTrans = AndroidUtilities.translit(name);
                            if (name.startsWith(searchLower) ||
                                    ViewHelper.containsConcatenated(" ", searchLower, name) ||
                                    nameTrans.startsWith(searchLowerTrans) ||
                                    nameTrans.contains(" " + searchLowerTrans))
                                ok = true;
                        }
                        String author = entry.performer;
                        if (author != null) {
                            author = author.toLowerCase();
                            String authorTrans = AndroidUtilities.translit(author);
                            if (ok ||
                                    author.startsWith(searchLower) ||
                                    ViewHelper.containsConcatenated(" ", searchLower, author) ||
                                    authorTrans.startsWith(searchLowerTrans) ||
                                    authorTrans.contains(" " + searchLowerTrans))
                                ok = true;
                        }
                        if (ok) {
                            // The local header and its -97 spacer are added lazily on the first
                            // match, so no header appears when nothing local matches.
                            if (!hasLocalHeader) {
                                if (list.size() > pos) list.add(ListItem.spacer(-97, null));
                                sink.beginSection();
                                list.add(ListItem.sectionTitle(10,
                                        LocaleController.getString(R.string.AudioSearchLocal, null)));
                                hasLocalHeader = true;
                            }
                            entry.messageObject.setQuery(state.query);
                            ListItem item = SharedAudioCell.Factory.as(entry, new AudioItemClickListener(state, 0));
                            item.setChecked(state.selectedEntries.contains(entry));
                            // Matched local rows get section 10, the same value as their section
                            // title id.
                            item.section = 10;
                            list.add(item);
                        }
                    }
                    if (hasLocalHeader) {
                        sink.endSection();
                    }

                    if (state.chatResults != null && (!state.chatResults.isEmpty() || state.chatsRequestId >= 0 || state.chatsLoading)) {
                        if (list.size() > pos) list.add(ListItem.spacer(-98, null));
                        sink.beginSection();
                        list.add(ListItem.sectionTitle(
                                ((state.chatsRequestId < 0 && !state.chatsLoading) || !state.chatResults.isEmpty()) ? 20 : 25,
                                LocaleController.getString(R.string.AudioSearchChats, null)));
                        for (int i = 0; i < state.chatResults.size(); ++i) {
                            AudioEntry entry = state.chatResults.get(i);
                            entry.messageObject.setQuery(state.query);
                            ListItem item = SharedAudioCell.Factory.as(entry, new AudioItemClickListener(state, 0));
                            item.setChecked(state.selectedEntries.contains(entry));
                            list.add(item);
                        }
                        if (state.chatsRequestId >= 0 || state.chatsLoading) {
                            list.add(ListItem.ofIdType(21, 4));
                            list.add(ListItem.ofIdType(22, 4));
                            list.add(ListItem.ofIdType(23, 4));
                        }
                        if (state.chatsHasMore) {
                            ListItem item = ListItem.ofIconText(state.chatsShowMoreId, R.drawable.arrow_more,
                                    LocaleController.getString(R.string.ShowMore, null));
                            item.showMore = true;
                            list.add(item);
                        }
                        sink.endSection();
                    }

                    // The global section follows the chats pattern: spacer -96, title id 30 or 35,
                    // placeholders 31 to 33 and its own show-more id.
                    if (state.globalResults != null && (!state.globalResults.isEmpty() || state.globalRequestId >= 0 || state.globalLoading)) {
                        if (list.size() > pos) list.add(ListItem.spacer(-96, null));
                        sink.beginSection();
                        list.add(ListItem.sectionTitle(
                                ((state.globalRequestId < 0 && !state.globalLoading) || !state.globalResults.isEmpty()) ? 30 : 35,
                                LocaleController.getString(R.string.AudioSearchGlobal, null)));
                        for (int i = 0, size = state.globalResults.size(); i < size; ++i) {
                            AudioEntry entry = state.globalResults.get(i);
                            entry.messageObject.setQuery(state.query);
                            ListItem item = SharedAudioCell.Factory.as(entry, new AudioItemClickListener(state, 0));
                            item.setChecked(state.selectedEntries.contains(entry));
                            list.add(item);
                        }
                        if (state.globalRequestId >= 0 || state.globalLoading) {
                            list.add(ListItem.ofIdType(31, 4));
                            list.add(ListItem.ofIdType(32, 4));
                            list.add(ListItem.ofIdType(33, 4));
                        }
                        if (state.globalHasMore) {
                            ListItem item = ListItem.ofIconText(state.globalShowMoreId, R.drawable.arrow_more,
                                    LocaleController.getString(R.string.ShowMore, null));
                            item.showMore = true;
                            list.add(item);
                        }
                        sink.endSection();
                    }
                }

                // The empty view appears only when nothing followed the padding and local loading
                // is done. A query of 3 or more characters selects the second info text: "ab" uses
                // `NoAudioFoundInfo` and "abc" uses `NoAudioFoundInfo2`.
                if (list.size() <= pos && !state.loadingLocal) {
                    if (!TextUtils.isEmpty(state.query)) {
                        list.add(ChatAttachAlertAudioLayout.EmptyView.Factory.as(
                                LocaleController.getString(R.string.NoAudioFound, null),
                                AndroidUtilities.replaceTags(
                                        LocaleController.formatString(null, null,
                                                state.query.length() >= 3 ? R.string.NoAudioFoundInfo2 : R.string.NoAudioFoundInfo,
                                                state.query
                                        )
                                )
                        ));
                    } else {
                        list.add(ChatAttachAlertAudioLayout.EmptyView.Factory.as(
                                LocaleController.getString(R.string.NoAudioFiles, null),
                                LocaleController.getString(R.string.NoAudioFilesInfo, null)
                        ));
                    }
                }
                // The trailing spacer (-99) is added on every build, even after an empty view.
                list.add(ListItem.spacer(-99, null));
                break;
            }
            case 8: { // ChatAttachAlertPhotoLayout
                ChatAttachAlertPhotoLayout self = (ChatAttachAlertPhotoLayout) owner;
                // The runnable always runs before `setStarsPrice`, so whatever it does is finished
                // before the new price is applied.
                Long starsPrice = (Long) context;
                Runnable r = (Runnable) argument;
                r.run();
                self.setStarsPrice(starsPrice);
                break;
            }
            case 9: { // PhotoSaveState
                PhotoSaveState state = (PhotoSaveState) owner;
                MediaRequestCallback callback = (MediaRequestCallback) context;
                String path = (String) argument;
                // Stays 0 when the metadata cannot be read. The extracted value is divided by 1000
                // and rounded up, so 2500 becomes 3.
                long duration = 0;
                MediaMetadataRetriever mediaMetadataRetriever = null;
                try {
                    mediaMetadataRetriever = new MediaMetadataRetriever();
                    mediaMetadataRetriever.setDataSource(path);
                    String extractMetadata = mediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (extractMetadata != null) {
                        duration = (int) Math.ceil(Long.parseLong(extractMetadata) / 1000.0f);
                    }
                } catch (Exception e) {
                    FileLog.e(e);
                } finally {
                    // The retriever is released in `finally`, whether or not extraction failed,
                    // and release errors are only logged.
                    if (mediaMetadataRetriever != null) {
                        try {
                            mediaMetadataRetriever.release();
                        } catch (Exception e) {
                            FileLog.e(e);
                        }
                    }
                }
                Bitmap bitmap = AccountInstance2.decodeBitmap(1, path);
                // The thumbnail JPEG goes into the `FileLoader` cache directory, under a fixed prefix
                // plus `ChatPreferences.uniqueSuffix()`, so repeated saves get different names.
                File thumbFile = new File(FileLoader.getDirectory(FileLoader.MEDIA_DIR_CACHE), "-2147483648_" + ChatPreferences.uniqueSuffix() + ".jpg");
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(thumbFile);
                    // The decoded frame is written as a JPEG at quality 55. Write failures are
                    // logged and the stream is still closed.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 55, fileOutputStream);
                } catch (Throwable e) {
                    FileLog.e(e);
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (Throwable ignore) {
                        }
                    }
                }

                // `ChatPreferences.save()` runs after the file is written and before the entry is
                // built.
                ChatPreferences.save();
                // The new entry uses the current time, the source path, and the width and height
                // of the decoded bitmap. The duration and thumbnail path are set on the object
                // after it is built.
                MediaPhoto entry = new MediaPhoto(0,
                        Calendar.getInstance().getTimeInMillis(),
                        path, 0,
                        true,
                        bitmap.getWidth(),
                        bitmap.getHeight()
                );
                entry.duration = (int) duration;
                entry.thumbPath = thumbFile.getAbsolutePath();
                // The finished entry is added to the owner's photo layout through the static
                // `addPhotoEntry`.
                ChatAttachAlertPhotoLayout.addPhotoEntry(state.photoLayout, entry);
                break;
            }

            case 10: { // LocalSearchSource
                LocalSearchSource self = (LocalSearchSource) owner;
                ArrayList<ListItem> list = (ArrayList<ListItem>) context;
                ItemListSink sink = (ItemListSink) argument;
                // Only the list is passed on; the sink is not used by this kind.
                LocalSearchSource.addItems(self, list);
                break;
            }

            // Builds the app search list. With a query it shows matching bots and apps, then
            // messages. Without a query it shows the user's web apps and then popular apps,
            // recording where each of those two sections starts.
            case 11: { // AppSearchState
                AppSearchState self = (AppSearchState) owner;
                ArrayList<ListItem> list = (ArrayList<ListItem>) context;
                ItemListSink sink = (ItemListSink) argument;
                int currentAccount = self.currentAccount;
                AppSearchClickHandler clickHandler = self.clickHandler;
                ArrayList<MessageObject> messages = self.foundMessages;
                PopularAppsState popularAppsState = self.popularApps;
                // Compact mode hides the messages section and the show-more toggles; with no query
                // it also drops the "mine" section and the popular header.
                boolean messagesOnly = self.compactMode;
                HashSet<Long> appIds = new HashSet<>();

                if (!TextUtils.isEmpty(self.query)) {
                    ArrayList<TLObject> apps = new ArrayList<>();
                    // Bots come before apps in the merged list; no duplicate removal happens on
                    // this path.
                    apps.addAll(self.foundBots);
                    apps.addAll(self.foundApps);
                    if (!apps.isEmpty()) {
                        // With 8 results, some messages and no compact mode, the header gets a
                        // toggle and the loop stops after 5 unless `appsExpanded`. In compact mode
                        // all 8 are shown under a plain header.
                        boolean showMore = apps.size() > 5 && !messages.isEmpty() && !messagesOnly;
                        if (showMore) {
                            list.add(ListItem.withAction(LocaleController.getString(R.string.SearchApps, null),
                                    LocaleController.getString(self.appsExpanded ? R.string.ShowLess : R.string.ShowMore, null),
                                    new SearchAppClickListener(self, 0)));
                        } else {
                            list.add(ListItem.header(LocaleController.getString(R.string.SearchApps, null)));
                        }
                        for (int i = 0, count = apps.size(); i < count; ++i) {
                            if (i >= 5 && !self.appsExpanded && !messages.isEmpty() && !messagesOnly)
                                break;
                            ListItem item = ListItem.ofObject(apps.get(i));
                            item.isApp = true;
                            item.clickHandler = clickHandler;
                            list.add(item);
                        }
                    }
                    if (!messages.isEmpty() && !messagesOnly) {
                        list.add(ListItem.header(LocaleController.getString(R.string.SearchMessages, null)));
                        for (MessageObject message : messages) {
                            ListItem item = new ListItem(33);
                            item.messageObject = message;
                            list.add(item);
                        }
                        if (self.messagesLoading) {
                            list.add(ListItem.ofType(1));
                        }
                    }
                } else {
                    // Web-app top peers are turned into users, and only users that are cached
                    // locally and flagged as bots are kept.
                    ArrayList<TLRPC.TL_topPeer> webapps = MediaDataController.getInstance(currentAccount).webapps;
                    ArrayList<TLRPC.User> suggestedUsers = new ArrayList<>();
                    if (webapps != null) {
                        for (int i = 0; i < webapps.size(); i++) {
                            long peer = PeerUtils.getPeerDialogId(webapps.get(i).peer);
                            TLRPC.User user = MessagesController.getInstance(currentAccount).getUser(peer);
                            if (user == null || !user.bot)
                                continue;
                            suggestedUsers.add(user);
                        }
                    }

                    // Recorded before any row is added, so it equals the current size even when
                    // the section is skipped.
                    self.myAppsStart = list.size();
                    if (!suggestedUsers.isEmpty() && !messagesOnly) {
                        boolean showMore = suggestedUsers.size() > 5;
                        if (showMore) {
                            list.add(ListItem.withAction(LocaleController.getString(R.string.SearchAppsMine, null),
                                    LocaleController.getString(self.myAppsExpanded ? R.string.ShowLess : R.string.ShowMore, null),
                                    new SearchAppClickListener(self, 1)));
                        } else {
                            list.add(ListItem.header(LocaleController.getString(R.string.SearchAppsMine, null)));
                        }
                        for (int i = 0; i < suggestedUsers.size(); i++) {
                            // Unlike the search path, this cap does not depend on messages: more
                            // than five suggestions always collapse unless `myAppsExpanded`.
                            if (i >= 5 && !self.myAppsExpanded) {
                                break;
                            }
                            TLRPC.User user = suggestedUsers.get(i);
                            if (!appIds.contains(user.id)) {
                                appIds.add(user.id);
                                ListItem item = ListItem.ofObject(user);
                                item.showMore = true;
                                item.isApp = true;
                                item.clickHandler = clickHandler;
                                list.add(item);
                            }
                        }
                    }

                    // Clearing here means duplicate removal happens only within each section, so a
                    // bot can appear in both "mine" and "popular".
                    appIds.clear();

                    self.popularStart = list.size();
                    ArrayList<TLRPC.User> popularUsers = popularAppsState.bots;
                    boolean hasPopular = false;
                    if (!popularUsers.isEmpty()) {
                        if (!messagesOnly) {
                            list.add(ListItem.header(LocaleController.getString(R.string.SearchAppsPopular, null)));
                        }
                        for (int i = 0; i < popularUsers.size(); i++) {
                            TLRPC.User user = popularUsers.get(i);
                            if (!appIds.contains(user.id)) {
                                appIds.add(user.id);
                                ListItem item = ListItem.ofObject(user);
                                item.showMore = true;
                                // Popular rows set `showMore`, `destructive` and `isApp` together;
                                // "mine" rows set only `showMore` and `isApp`.
                                item.destructive = true;
                                item.isApp = true;
                                item.clickHandler = clickHandler;
                                list.add(item);
                                hasPopular = true;
                            }
                        }
                        // While popular apps are loading or not at their end, three type-29 rows
                        // follow real rows. With no popular rows yet, four are shown, led by a
                        // type-30 row outside compact mode.
                        if (popularAppsState.loading || !popularAppsState.endReached) {
                            list.add(ListItem.ofType(29));
                            list.add(ListItem.ofType(29));
                            list.add(ListItem.ofType(29));
                        }
                    } else if (popularAppsState.loading || !popularAppsState.endReached) {
                        if (!messagesOnly) {
                            list.add(ListItem.ofType(30));
                        }
                        list.add(ListItem.ofType(29));
                        list.add(ListItem.ofType(29));
                        list.add(ListItem.ofType(29));
                        list.add(ListItem.ofType(29));
                    }
                    // The divider with `dividerText` appears only when at least one popular row
                    // was actually added.
                    if (hasPopular) {
                        list.add(ListItem.divider(self.dividerText));
                    }
                }
                break;
            }

            case 12: { // ChannelSearchState
                buildChannelSearchItems(context, argument);
                break;
            }

            case 13: { // SelectionHelper
                // Both integers are passed to `SelectionHelper.setSelectionRange` with the owner.
                SelectionHelper.setSelectionRange((SelectionHelper) owner, (Integer) context, (Integer) argument);
                break;
            }

            case 14: { // FragmentContextView
                // Passes a float value and a boolean flag to the owner's animated visibility
                // change.
                FragmentContextView.setVisibilityAnimated((FragmentContextView) owner, (Float) context, (Boolean) argument);
                break;
            }

            case 15: { // BotCommandsState
                BotCommandsState self = (BotCommandsState) owner;
                ArrayList<ListItem> list = (ArrayList<ListItem>) context;
                ItemListSink sink = (ItemListSink) argument;
                // The whole content is one row with id -1 that wraps the owner's `contentView`.
                list.add(ListItem.ofIdView(-1, self.contentView));
                break;
            }

            case 16: { // HashtagSearchList
                addHashtagItems(context, argument);
                break;
            }

            case 17: { // MessageSearchState
                addStoryAndMessageItems(context, argument);
                break;
            }

            case 18: { // BlurTarget
                BlurTarget self = (BlurTarget) owner;
                Bitmap bitmap = (Bitmap) context;
                Bitmap blurredBitmap = (Bitmap) argument;
                BlurViewState state = self.state;
                // The blur view becomes fully opaque before any bitmap is applied, even when
                // `blurBitmap` turns out to be null.
                state.blurView.setAlpha(1.0f);
                // The sharp bitmap is kept on the target only when the state asks for source
                // caching; otherwise it is dropped after this call.
                if (state.cacheSource) {
                    self.sourceBitmap = bitmap;
                }

                BlurEffects.BlurBitmap blurBitmap = state.blurBitmap;
                if (blurBitmap != null) {
                    blurBitmap.setBitmap(blurredBitmap);
                    // Unlike kind 20, the target passed to the update helper is the `BlurTarget`
                    // itself, and the redraw goes to the state's parent view.
                    ImageUpdates.ImageUpdateHelper.apply(state.blurBitmap, self);
                    View view = state.parentView;
                    if (view != null) {
                        view.invalidate();
                    }
                }
                break;
            }

            case 19: { // PostSearchState
                addPostSearchItems(context, argument);
                break;
            }

            case 20: { // BlurShaderState
                applyBlurBitmap(context, argument);
                break;
            }

            case 21: { // StickerRenameSheet
                renameStickerSet(context, argument);
                break;
            }

            case 22: { // TranslateHelper
                applyTranslatedText(context, argument);
                break;
            }

            default: { // ItemListBuilder
                ItemListBuilder r = (ItemListBuilder) owner;
                // Any kind outside 0 to 22 lands here, so the owner must be an `ItemListBuilder`,
                // and the list and sink are passed to it unchanged.
                r.build((ArrayList<ListItem>) context, (ItemListSink) argument);
            }
        }

    }

}
