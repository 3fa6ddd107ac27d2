/*
 * One account's in-memory model: the users, chats and dialogs the app has seen, kept in maps by
 * id, the dialog list in display order, the dialogs' mute settings, and the account's and the
 * app's main settings files.
 */
package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_update;

public class MessagesController extends BaseController {

    private static final MessagesController[] Instance = new MessagesController[UserConfig.MAX_ACCOUNT_COUNT];

    public final ConcurrentHashMap<Long, TLRPC.User> users = new ConcurrentHashMap<>();
    public final ConcurrentHashMap<Long, TLRPC.Chat> chats = new ConcurrentHashMap<>();
    public final LongSparseArray<TLRPC.Dialog> dialogsById = new LongSparseArray<>();
    public final ArrayList<TLRPC.Dialog> allDialogs = new ArrayList<>();
    public final LongSparseArray<TLRPC.Dialog> hiddenDialogs = new LongSparseArray<>();
    public DialogCategory currentCategory;
    public final SharedPreferences notificationsPreferences;

    public static MessagesController getInstance(int num) {
        MessagesController localInstance = Instance[num];
        if (localInstance == null) {
            synchronized (MessagesController.class) {
                localInstance = Instance[num];
                if (localInstance == null) {
                    Instance[num] = localInstance = new MessagesController(num);
                }
            }
        }
        return localInstance;
    }

    public MessagesController(int num) {
        super(num);
        notificationsPreferences = ApplicationContextHolder.applicationContext.getSharedPreferences(num == 0 ? "Notifications" : "Notifications" + num, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getMainSettings(int account) {
        return ApplicationContextHolder.applicationContext.getSharedPreferences(account == 0 ? "mainconfig" : "mainconfig" + account, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getMainSettings() {
        return getMainSettings(UserConfig.selectedAccount);
    }

    public static SharedPreferences getGlobalMainSettings() {
        return ApplicationContextHolder.applicationContext.getSharedPreferences("mainconfig", Context.MODE_PRIVATE);
    }

    /** The option chosen in the chooser lists (null: the default one, id -2). */
    public SelectableOption selectedOption;
    public TLRPC.User getUser(Long id) {
        return id == null ? null : users.get(id);
    }

    public TLRPC.Chat getChat(Long id) {
        return id == null ? null : chats.get(id);
    }

    /* A positive dialog id is a user, a negative one a chat. */
    public TLObject getUserOrChat(long dialogId) {
        return dialogId >= 0 ? getUser(dialogId) : getChat(-dialogId);
    }

    public boolean putUser(TLRPC.User user, boolean fromCache) {
        if (user == null) {
            return false;
        }
        TLRPC.User oldUser = users.get(user.id);
        if (fromCache && oldUser != null) {
            return false;
        }
        users.put(user.id, user);
        return true;
    }

    public void putUsers(ArrayList<TLRPC.User> users, boolean fromCache) {
        if (users == null) {
            return;
        }
        for (TLRPC.User user : users) {
            putUser(user, fromCache);
        }
    }

    public void putChat(TLRPC.Chat chat, boolean fromCache) {
        if (chat == null) {
            return;
        }
        if (fromCache && chats.containsKey(chat.id)) {
            return;
        }
        chats.put(chat.id, chat);
    }

    public void putChats(ArrayList<TLRPC.Chat> chats, boolean fromCache) {
        if (chats == null) {
            return;
        }
        for (TLRPC.Chat chat : chats) {
            putChat(chat, fromCache);
        }
    }

    public TLRPC.Dialog getDialog(long did) {
        return dialogsById.get(did);
    }

    /*
     * A dialog's notify2_ setting: 2 mutes it for good, 3 mutes it until the time kept under
     * notifyuntil_, anything else leaves it unmuted.
     */
    public boolean isDialogMuted(long dialogId, long topicId, TLRPC.Chat chat) {
        int type = notificationsPreferences.getInt("notify2_" + dialogId, -1);
        if (type == 2) {
            return true;
        }
        if (type == 3) {
            int until = notificationsPreferences.getInt("notifyuntil_" + dialogId, 0);
            return until >= System.currentTimeMillis() / 1000;
        }
        return false;
    }

    /* Puts the dialogs in display order: pinned ones first, then the newest message first. */
    public void sortDialogs(LongSparseArray<TLRPC.Chat> chatsDict) {
        Collections.sort(allDialogs, (a, b) -> {
            if (a.pinned != b.pinned) {
                return a.pinned ? -1 : 1;
            }
            return Integer.compare(b.last_message_date, a.last_message_date);
        });
    }

    /** The text of the first restriction that applies on this platform ("all" or "android"), or null. */
    public String getRestrictionReason(ArrayList<TLObject> reasons) {
        if (reasons == null) {
            return null;
        }
        for (TLObject object : reasons) {
            if (object instanceof TLRPC.TL_restrictionReason) {
                TLRPC.TL_restrictionReason reason = (TLRPC.TL_restrictionReason) object;
                if ("all".equals(reason.platform) || "android".equals(reason.platform)) {
                    return reason.text;
                }
            }
        }
        return null;
    }

    /*
     * Takes the pts that a request's result carries: when it follows the stored pts (stored pts
     * plus the result's count), it becomes the stored pts. A gap would need the server's
     * difference, which can't be asked for without a connection.
     */
    public void processNewDifferenceParams(int pts, int date, int ptsCount) {
        if (pts != -1 && getMessagesStorage().ptsValue + ptsCount == pts) {
            getMessagesStorage().setPts(pts);
        }
    }

    /*
     * Applies updates from the server: the contact change log sees each update against the users
     * known before it, gift auction updates go to GiftAuctionController, then the updates' users
     * and chats join the maps.
     */
    public void processUpdates(TLRPC.Updates updates, boolean fromQueue) {
        UserChangeController userChanges = UserChangeController.getInstance(currentAccount);
        for (TLRPC.Update update : updates.updates) {
            userChanges.handleUpdate(update);
            if (update instanceof TL_update.TL_updateStarGiftAuctionState) {
                GiftAuctionController.getInstance(currentAccount).onAuctionStateUpdate((TL_update.TL_updateStarGiftAuctionState) update);
            } else if (update instanceof TL_update.TL_updateStarGiftAuctionUserState) {
                GiftAuctionController.getInstance(currentAccount).onAuctionUserStateUpdate((TL_update.TL_updateStarGiftAuctionUserState) update);
            }
        }
        putUsers(updates.users, false);
        putChats(updates.chats, false);
    }

    /* A channel's loaded participants: their users and chats join the maps. */
    public void processChannelParticipants(long chatId, TLRPC.TL_channels_channelParticipants participants) {
        putUsers(participants.users, false);
        putChats(participants.chats, false);
    }

    /* Asks the server for a dialog again; with no connection nothing comes back. */
    public void reloadDialog(int folderId, long dialogId, boolean force) {
        getConnectionsManager().sendRequest(new TLRPC.TL_messages_getPeerDialogs(), (response, error) -> {
        });
    }

    /* The loaded messages of ordinary chats and users, by message id. */
    public final android.util.SparseArray<MessageObject> messagesById = new android.util.SparseArray<>();

    /* Told when a chat's full info is stored for the first time (with the chat's dialog id). */
    public interface FullChatListener {
        void onFullChatLoaded(long dialogId);
    }

    public final LongSparseArray<TLRPC.ChatFull> fullChats = new LongSparseArray<>();
    public final LongSparseArray<Long> fullChatLoadTimes = new LongSparseArray<>();
    public FullChatListener fullChatListener = dialogId -> { };

    /* Asks for a chat's full info; the server isn't part of this build, so only the time of the ask is kept. */
    public void loadFullChat(int classGuid, long chatId, boolean force) {
        fullChatLoadTimes.put(chatId, System.currentTimeMillis());
    }

    /** The account's main settings, as the gift auctions keep their last update time there. */
    public final SharedPreferences mainPreferences = getMainSettings(currentAccount);

    /** Whether the dialog is a forum (a chat whose messages are kept in topics). */
    public boolean isForum(long dialogId) {
        TLRPC.Chat chat = getChat(-dialogId);
        return chat != null && chat.forum;
    }

    /* Messages of a dialog that were deleted: they leave the loaded messages. */
    public void processDialogMessages(long dialogId, ArrayList<Integer> messageIds) {
        for (Integer id : messageIds) {
            messagesById.remove(id);
        }
    }

    public final TopicsStore topicsStore = new TopicsStore();

    /* The peer of a dialog id: a positive id is a user, a negative one a channel. */
    public TLRPC.InputPeer getInputPeer(long id) {
        TLRPC.InputPeer peer = new TLRPC.InputPeer();
        if (id > 0) {
            peer.user_id = id;
        } else {
            peer.channel_id = -id;
        }
        return peer;
    }

    /* Asks the server for a channel's messages; with no connection nothing comes back. */
    public void loadChannelMessages(long dialogId, int maxId, TLRPC.InputChannel inputChannel, int count, long offset, boolean fromCache) {
        getMessagesStorage().loadMessages(dialogId, 0, maxId, 0, count, 0, 0);
    }

    /** Runs the task on the UI thread after the delay. */
    public void scheduleDelayed(long delay, Runnable runnable) {
        AndroidUtilities.runOnUIThread(runnable, delay);
    }

    /** Asks the server for a channel's members; the server is a stand-in that answers none. */
    public void loadChannelParticipants(long chatId, Runnable onLoaded, int count) {
    }

    /** Full info of users and chats by id, as loaded. */
    public final LongSparseArray<TLRPC.UserFull> fullUsers = new LongSparseArray<>();

    /**
     * Sets a dialog's auto-delete period (seconds, 0 for off) in its cached full info, which the
     * chat shows at once; the server that would store it is a stand-in.
     */
    public void setDialogHistoryTTL(int ttlPeriod, long dialogId) {
        if (dialogId > 0) {
            TLRPC.UserFull userFull = fullUsers.get(dialogId);
            if (userFull != null) {
                userFull.ttl_period = ttlPeriod;
            }
        } else {
            TLRPC.ChatFull chatFull = fullChats.get(-dialogId);
            if (chatFull != null) {
                chatFull.ttl_period = ttlPeriod;
            }
        }
    }

    /** The dialogs a plain chat list shows, and those it shows while hidden dialogs are filtered in. */
    public final ArrayList<TLRPC.Dialog> defaultDialogs = new ArrayList<>();
    public final ArrayList<TLRPC.Dialog> filteredDefaultDialogs = new ArrayList<>();
    /** The account's dialog folders; a free place is null. */
    public DialogSlot[] dialogSlots = new DialogSlot[0];

    /*
     * Marks a dialog read up to maxPositiveId: the read is applied to the loaded dialog on the UI
     * thread (after the storage queue's pending work), dropping countDiff unread messages, or all
     * of them when countDiff is 0.
     */
    public void markDialogAsRead(long dialogId, int maxPositiveId, int maxNegativeId, int maxDate, boolean popup, long threadId, int countDiff, boolean readNow, int reactionsMentionsCount) {
        getMessagesStorage().storageQueue.postRunnable(new DialogReadTask(this, dialogId, maxDate, popup, countDiff, maxPositiveId, 0));
    }

    /* A dialog with nothing unread left: its stored unread count becomes 0, then onDone runs. */
    public void markDialogRead(long dialogId, long threadId, Runnable onDone) {
        getMessagesStorage().storageQueue.postRunnable(() -> {
            try {
                org.telegram.SQLite.SQLitePreparedStatement state = getMessagesStorage().database.executeFast("UPDATE dialogs SET unread_count = 0 WHERE did = ?");
                state.bindLong(1, dialogId);
                state.step();
                state.dispose();
            } catch (Exception e) {
                getMessagesStorage().logError(e, false);
            }
            if (onDone != null) {
                AndroidUtilities.runOnUIThread(onDone);
            }
        });
    }

    /* The highest read incoming and outgoing message id of each dialog; they only grow. */
    public final java.util.concurrent.ConcurrentHashMap<Long, Integer> readInboxMaxIds = new java.util.concurrent.ConcurrentHashMap<>();
    public final java.util.concurrent.ConcurrentHashMap<Long, Integer> readOutboxMaxIds = new java.util.concurrent.ConcurrentHashMap<>();

    /* The pinned dialogs' answer: its users and chats join the maps at once. */
    public void processPinnedPeerDialogs(TLRPC.TL_messages_peerDialogs response) {
        putUsers(response.users, false);
        putChats(response.chats, false);

    }

    /** Server suggestions not yet dismissed (such as WALLET_FIRST_INCOMING_TRANSFER). */
    public final java.util.HashSet<String> pendingSuggestions = new java.util.HashSet<>();
    public final WalletState walletState = new WalletState();

    /** Drops a suggestion once it has been acted on, so it is not offered again. */
    public void removeSuggestion(long dialogId, String suggestion) {
        pendingSuggestions.remove(suggestion);
    }

    /** The account's wallet figures that screens read; rateHolder.value is an ExchangeRate. */
    public static class WalletState {
        public final ValueHolder rateHolder = new ValueHolder(new ExchangeRate());
    }

    public static class ValueHolder {
        public Object value;

        public ValueHolder(Object value) {
            this.value = value;
        }
    }

    /** Recommended channels by channel id; key 0 holds those recommended for the user. */
    public final java.util.HashMap<Long, RecommendedChannels> channelRecommendations = new java.util.HashMap<>();

    public int maxPinnedDialogsCountDefault = 5;
    public int maxPinnedDialogsCountPremium = 10;
    public int maxFolderPinnedDialogsCountDefault = 100;
    public int maxFolderPinnedDialogsCountPremium = 200;

    /* Secret chats come from the server's end-to-end layer, which this build lacks: none is known. */
    public TLRPC.EncryptedChat getEncryptedChat(int id) {
        return null;
    }

    /* The loaded dialogs; folders come from the server, so every folder holds them all. */
    public ArrayList<TLRPC.Dialog> getDialogs(int folderId) {
        ArrayList<TLRPC.Dialog> list = new ArrayList<>();
        for (int a = 0; a < dialogsById.size(); a++) {
            TLRPC.Dialog dialog = dialogsById.valueAt(a);
            list.add(dialog);
        }
        return list;
    }

    /* Server calls: pin, delete, leave, block and read state live on the server. */
    public boolean pinDialog(long dialogId, boolean pin, TLRPC.InputPeer peer, long taskId) {
        TLRPC.Dialog dialog = dialogsById.get(dialogId);
        if (dialog == null) {
            return false;
        }
        dialog.pinned = pin;
        return true;
    }

    public void deleteDialog(int onlyHistory, long dialogId, boolean revoke) {
    }

    public void deleteParticipantFromChat(long chatId, TLRPC.User user) {
    }

    public void blockPeer(long peerId) {
        getContactsController().blockedPeers.add(peerId);
    }

    public void markMentionsAsRead(long dialogId, long topicId) {
    }

    public TLRPC.InputUser getInputUser(long userId) {
        TLRPC.TL_inputUser inputUser = new TLRPC.TL_inputUser();
        inputUser.user_id = userId;
        return inputUser;
    }

    /* Updates waiting for a gap to be filled, and the same per channel. */
    public final ArrayList<TLRPC.Updates> pendingUpdates = new ArrayList<>();
    public final LongSparseArray<ArrayList<TLRPC.Updates>> pendingChannelUpdates = new LongSparseArray<>();
    /* The app config reload, scheduled again each time the config arrives. */
    public final ConfigHolder configReloadRunnable = new ConfigHolder(this);
    /* The last app config applied. */
    public TLRPC.TL_jsonObject appConfig;
    /* The result of the last check and whether one is running (DispatchRunnable type 26). */
    public Object checkResult;
    public boolean checkInProgress;

    /* A channel's missed updates come from the server, which this build can't reach. */
    public void loadChannelDifference(long channelId, int newDialogType, long taskId, TLRPC.InputChannel inputChannel) {
    }

    public void applyAppConfig(TLRPC.TL_jsonObject config) {
        appConfig = config;
    }

    public boolean putUser(TLRPC.User user, boolean fromCache, boolean force) {
        return putUser(user, fromCache);
    }

    private org.telegram.ui.Stories.StoriesManager storiesController;

    /** The account's stories by dialog. */
    public org.telegram.ui.Stories.StoriesManager getStoriesController() {
        if (storiesController == null) {
            storiesController = new org.telegram.ui.Stories.StoriesManager(currentAccount);
        }
        return storiesController;
    }

    public TLRPC.InputUser getInputUser(TLRPC.User user) {
        return getInputUser(user.id);
    }

    /* The peer of a user. */
    public static TLRPC.InputPeer getInputPeer(TLRPC.User user) {
        TLRPC.InputPeer peer = new TLRPC.InputPeer();
        peer.user_id = user.id;
        return peer;
    }

    /*
     * Users being loaded, by id, with what is to run once each has loaded (runWhenUserLoaded).
     * This build loads no users in the background, so none stays pending.
     */
    public final LongSparseArray<ArrayList<Runnable>> pendingUserLoads = new LongSparseArray<>();

    public void runWhenUserLoaded(long userId, Runnable runnable) {
        ArrayList<Runnable> waiting = pendingUserLoads.get(userId);
        if (waiting == null) {
            runnable.run();
        } else {
            waiting.add(runnable);
        }
    }

    /*
     * Hands the known user or chat with the username (case ignored, with or without "@") to the
     * callback, or null when none is known: the server that resolves other usernames is out of
     * reach in this build (ConnectionsManager's stand-in).
     */
    public void resolveUsername(String username, AiResultCallback callback, org.telegram.ui.ActionBar.BaseFragment fragment) {
        String name = username != null && username.startsWith("@") ? username.substring(1) : username;
        TLObject found = null;
        if (!android.text.TextUtils.isEmpty(name)) {
            for (TLRPC.User user : users.values()) {
                if (name.equalsIgnoreCase(PeerUtils.getPublicUsername(user.username, user.usernames))) {
                    found = user;
                }
            }
            for (TLRPC.Chat chat : chats.values()) {
                if (name.equalsIgnoreCase(PeerUtils.getPublicUsername(chat.username, chat.usernames))) {
                    found = chat;
                }
            }
        }
        callback.onResult(found);
    }

    /* Opens the chat of the user or chat with the username over the fragment; nothing when none is known. */
    public void openByUsername(String username, org.telegram.ui.ActionBar.BaseFragment fragment, int type, Runnable onOpened) {
        resolveUsername(username, result -> {
            long dialogId = result instanceof TLRPC.User ? ((TLRPC.User) result).id : result instanceof TLRPC.Chat ? -((TLRPC.Chat) result).id : 0;
            if (dialogId != 0) {
                fragment.presentFragment(org.telegram.ui.ParentFragment.of(dialogId));
                if (onOpened != null) {
                    onOpened.run();
                }
            }
        }, fragment);
    }

    /* Folder load state by folder id, and the loaded messages by random id and by dialog. */
    public final android.util.SparseBooleanArray foldersLoading = new android.util.SparseBooleanArray();
    public final android.util.SparseBooleanArray foldersLoaded = new android.util.SparseBooleanArray();
    public final LongSparseArray<MessageObject> messagesByRandomId = new LongSparseArray<>();
    public final LongSparseArray<ArrayList<MessageObject>> dialogMessages = new LongSparseArray<>();
    public boolean loadingDialogs;
    /* The oldest date among the loaded messages. */
    public int minMessageDate = Integer.MAX_VALUE;
    public final DialogTracker dialogTracker = new DialogTracker();

    /* The dialogs changed since the list was last drawn. */
    public static class DialogTracker {
        public final java.util.HashSet<Long> changed = new java.util.HashSet<>();

        public void markChanged(long dialogId) {
            changed.add(dialogId);
        }
    }

    /* Loaded dialogs join dialogsById, and the list unless they are hidden. */
    public void putDialogs(ArrayList<TLRPC.Dialog> dialogs) {
        for (TLRPC.Dialog dialog : dialogs) {
            TLRPC.Dialog oldDialog = dialogsById.get(dialog.id);
            int index = oldDialog == null ? -1 : allDialogs.indexOf(oldDialog);
            if (index >= 0) {
                allDialogs.set(index, dialog);
            } else if (oldDialog == null && hiddenDialogs.indexOfKey(dialog.id) < 0) {
                allDialogs.add(dialog);
            }
            dialogsById.put(dialog.id, dialog);
        }
    }

    /* The dialog list changed: it is put back in order. */
    public void refreshDialogs(LongSparseArray<TLRPC.Chat> chatsDict) {
        sortDialogs(chatsDict);
    }

    /* The next page of a folder's dialogs comes from the server, which this build can't reach: none is asked for. */
    public void loadDialogs(int folderId, int offset, int count, boolean fromCache, Runnable onEmptyCallback) {
    }

    public SecretChatHelper getSecretChatHelper() {
        return SecretChatHelper.getInstance(currentAccount);
    }

    /* The read mark of each dialog's incoming and outgoing messages, as storage last gave it. */
    public final java.util.concurrent.ConcurrentHashMap<Long, Integer> incomingUnread = new java.util.concurrent.ConcurrentHashMap<>();
    public final java.util.concurrent.ConcurrentHashMap<Long, Integer> outgoingUnread = new java.util.concurrent.ConcurrentHashMap<>();
    /* Dialogs whose messages arrive without sound. */
    public final java.util.Set<Long> silentDialogs = java.util.Collections.newSetFromMap(new ConcurrentHashMap<>());
    /* Whether a server difference is being fetched. */
    public boolean isUpdating;
    /* The state that a difference resets, by index (0 to 2). */
    public final android.util.SparseIntArray dialogStates = new android.util.SparseIntArray();

    public void resetDialogState(int index, int state) {
        dialogStates.put(index, state);
    }

    /* Updates that came with their users and chats (in a difference) go the way of an Updates. */
    public void processUpdates(ArrayList<TLRPC.Update> updates, ArrayList<TLRPC.User> users, ArrayList<TLRPC.Chat> chats, boolean fromGetDifference, int date) {
        TLRPC.Updates wrapped = new TLRPC.Updates();
        wrapped.updates = updates;
        wrapped.users = users;
        wrapped.chats = chats;
        processUpdates(wrapped, false);
    }

    /* A folder that is new or changed takes its id's place in dialogSlots, or is added. */
    public void updateDialogSlot(DialogSlot slot, boolean notify) {
        for (int a = 0; a < dialogSlots.length; a++) {
            if (dialogSlots[a] != null && dialogSlots[a].id == slot.id) {
                dialogSlots[a] = slot;
                return;
            }
        }
        dialogSlots = java.util.Arrays.copyOf(dialogSlots, dialogSlots.length + 1);
        dialogSlots[dialogSlots.length - 1] = slot;
    }

    /* Loaded dialogs with their users and chats join the list on the UI thread, and it is put back in order. */
    public void processDialogs(TLRPC.messages_Dialogs dialogs, ArrayList<TLRPC.EncryptedChat> encChats, ArrayList<TLRPC.UserFull> fullUsers, int folderId, int offset, int count, int loadType, boolean resetEnd, boolean migrate, boolean fromCache, boolean checkMore) {
        AndroidUtilities.runOnUIThread(() -> {
            putUsers(dialogs.users, false);
            putChats(dialogs.chats, false);
            putDialogs(dialogs.dialogs);
            sortDialogs(null);
            getNotificationCenter().postNotificationName(NotificationCenter.dialogsNeedReload);
        });
    }
}
