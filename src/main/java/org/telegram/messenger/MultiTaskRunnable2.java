/*
 * Packs one of eight unrelated deferred tasks into a single Runnable with three untyped slots
 * (first, second, third) and two longs (id, messageId), and run casts the slots back according to
 * mode. The typed constructors fix the mode and with it the slot types: 0 for gifts, 1 for a topic
 * message count, 4 for draft peers, 7 for cached topics. The generic ones take the mode from the
 * caller, who must supply matching objects or run throws ClassCastException. Some branches call
 * back directly, one releases a CountDownLatch, and others queue further work.
 */
package org.telegram.messenger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import org.telegram.SQLite.SQLiteCursor;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Gifts.BidCallback;
import org.telegram.ui.Gifts.GiftBidParams;

public final class MultiTaskRunnable2 implements Runnable {

    /**
     * Picks the branch of run and so how every slot is cast.
     */
    public final int mode;

    public final Object first;
    public final Object second;
    /**
     * The two longs change meaning by mode; run gives messageId another local name where it stands
     * for something else, as in modes 2, 3, 4 and 6.
     */
    public final long id;
    public final long messageId;
    public final Object third;

    public MultiTaskRunnable2(Object first, Serializable second, long id, long messageId, Object third, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
        this.id = id;
        this.messageId = messageId;
        this.third = third;
    }

    /**
     * Mode 0: id receives did and messageId receives id, so the field names are swapped against
     * the parameters.
     */
    public MultiTaskRunnable2(GiftAuctionController self, BidCallback callback, long did, GiftBidParams op, long id) {
        mode = 0;
        this.first = self;
        this.second = callback;
        this.id = did;
        this.third = op;
        this.messageId = id;
    }

    public MultiTaskRunnable2(MediaDataController self, long id, ArrayList second, ArrayList third, long messageId) {
        mode = 4;
        this.first = self;
        this.id = id;
        this.second = second;
        this.third = third;
        this.messageId = messageId;
    }

    public MultiTaskRunnable2(MessagesStorage self, long id, long messageId, Serializable second, Object third, int mode) {
        this.mode = mode;
        this.first = self;
        this.id = id;
        this.messageId = messageId;
        this.second = second;
        this.third = third;
    }

    /**
     * Mode 7: third must offer run, since run calls it directly when the topic is already known.
     */
    public MultiTaskRunnable2(TopicsController self, long id, ArrayList second, long messageId, androidx.media3.exoplayer.audio.TopicsLoadedCallback third) {
        mode = 7;
        this.first = self;
        this.id = id;
        this.second = second;
        this.messageId = messageId;
        this.third = third;
    }

    public MultiTaskRunnable2(TopicsController self, TLObject second, TLRPC.TL_forumTopic third, long id, long messageId) {
        mode = 1;
        this.first = self;
        this.second = second;
        this.third = third;
        this.id = id;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        switch(this.mode) {
            case 0:
                GiftAuctionController self = (GiftAuctionController) this.first;
                BidCallback callback = (BidCallback) this.second;
                GiftBidParams op = (GiftBidParams) this.third;
                // The bid is placed only once the account's balance is known; otherwise placeBid is
                // never called and the callback gets false with NO_BALANCE.
                if (payments.BalanceController.getInstance(self.currentAccount, false).loaded) {
                    self.placeBid(this.id, op, this.messageId, callback);
                } else {
                    callback.onResult(false, "NO_BALANCE");
                }
                break;
            case 1:
                TopicsController topicsController = (TopicsController) this.first;
                TLObject response = (TLObject) this.second;
                TLRPC.TL_forumTopic topic = (TLRPC.TL_forumTopic) this.third;
                // A null response skips every update, including the notification.
                if (response != null) {
                    TLRPC.messages_Messages resModel = (TLRPC.messages_Messages) response;
                    // The response count becomes the topic's total and is saved; a count of 0 in a
                    // forum also queues StorageTaskRunnable mode 3 on the storage queue and
                    // removes the topic, using the negated dialog id.
                    topic.totalMessagesCount = resModel.count;
                    topicsController.getMessagesStorage().updateTopicData(this.id, topic, 16);
                    if (resModel.count == 0 && topicsController.getMessagesController().isForum(this.id)) {
                        MessagesStorage topicStorage = topicsController.getMessagesStorage();
                        topicStorage.storageQueue.postRunnable(new StorageTaskRunnable(3, this.id, messageId, topicStorage));
                        topicsController.removeTopic(-this.id, messageId);
                    }
                    NotificationCenter.getInstance(topicsController.currentAccount).postNotificationName(366, -this.id, true);
                }
                break;
            case 2:
                FileLoadOperation fileLoadOperation = (FileLoadOperation) this.first;
                long[] docIds = (long[]) this.second;
                long exceptPeerId = this.messageId;
                java.util.concurrent.CountDownLatch countDownLatch = (java.util.concurrent.CountDownLatch) this.third;
                // Only unpacks the slots; the work and the latch are passed to the static
                // processRanges.
                FileLoadOperation.processRanges(fileLoadOperation, docIds, this.id, exceptPeerId, countDownLatch);
                break;
            case 3:
                MediaController mediaController = (MediaController) this.first;
                DeletableFile deletableFile = (DeletableFile) this.second;
                long fileDeletedCount = this.messageId;
                Runnable checkCount = (Runnable) this.third;
                MediaController.processDeletedFile(mediaController, deletableFile, this.id, fileDeletedCount, checkCount);
                break;
            case 4:
                MediaDataController mediaDataController = ((MediaDataController) this.first);
                ArrayList newDraftPeers_1 = (ArrayList) this.second;
                ArrayList removedDraftPeers_1 = (ArrayList) this.third;
                long newMessageDialogId_1 = messageId;
                MediaDataController.processDraftPeers(mediaDataController, this.id, newDraftPeers_1, removedDraftPeers_1, newMessageDialogId_1);
                break;
            case 5:
                MessagesStorage self1 = (MessagesStorage) this.first;
                long dialog_id = this.id;
                AtomicReference<TLRPC.Message> message = (AtomicReference<TLRPC.Message>) this.second;
                CountDownLatch countDownLatch1 = (CountDownLatch) this.third;
                SQLiteCursor cursor = null;
                try {
                    // Reads at most one row for the dialog and message id, and a non-null blob is
                    // deserialized and published through the AtomicReference.
                    cursor = self1.database.queryFinalized("SELECT data FROM messages_v2 WHERE uid = " + dialog_id + " AND mid = " + this.messageId + " LIMIT 1");
                    while (cursor.next()) {
                        NativeByteBuffer data = cursor.byteBufferValue(0);
                        if (data != null) {
                            TLRPC.Message mess = TLRPC.Message.TLdeserialize(data, data.readInt32(false), false);
                            data.reuse();
                            message.set(mess);
                        }
                    }
                } catch (Exception e) {
                    self1.checkSQLException(e, true);
                } finally {
                    if (cursor != null) {
                        cursor.dispose();
                    }
                    // countDown sits in finally, so the latch is released whether the row was
                    // found, missing or the query failed; in the last two cases the reference
                    // keeps its earlier value.
                    countDownLatch1.countDown();
                }
                break;
            case 6:
                MessagesStorage messagesStorage = (MessagesStorage) this.first;
                ArrayList newDraftPeers = (ArrayList) this.second;
                ArrayList removedDraftPeers = (ArrayList) this.third;
                long newMessageDialogId = messageId;
                // Unpacks the same slots as mode 4, but the draft peer lists go to
                // MessagesStorage.processDialogsUpdate instead.
                messagesStorage.processDialogsUpdate(this.id, newDraftPeers, removedDraftPeers, newMessageDialogId);
                break;
            default:
                TopicsController topicsController1 = (TopicsController) this.first;
                ArrayList newTopicsArr = (ArrayList) this.second;
                androidx.media3.exoplayer.audio.TopicsLoadedCallback onLoaded = (androidx.media3.exoplayer.audio.TopicsLoadedCallback) this.third;
                if (BuildVars.LOGS_ENABLED) {
                    com.google.android.gms.measurement.internal.UiHelpers.logNumber(androidx.car.app.utils.MiscUtils.joinNumber(id, "loaded from cache ", " topics_count="), newTopicsArr != null ? newTopicsArr.size() : 0);
                }
                // Cached topics are applied and the dialog marked loaded before the lookup below,
                // so the lookup runs after them.
                topicsController1.processTopics(this.id, newTopicsArr, null, true, 0, -1);
                topicsController1.setTopicsLoaded(this.id, true);

                // If the wanted topic id is still unknown, loadTopics is called with the third
                // slot passed along; otherwise that slot is run at once.
                if (topicsController1.findTopic(this.id, messageId) == null) {
                    ArrayList topics = new ArrayList<>();
                    TLRPC.TL_forumTopic topic1 = new TLRPC.TL_forumTopic();
                    topic1.id = (int) messageId;
                    topics.add(topic1);
                    topicsController1.loadTopics(this.id, topics, onLoaded);
                } else {
                    onLoaded.run();
                }
                break;
        }
    }

}
