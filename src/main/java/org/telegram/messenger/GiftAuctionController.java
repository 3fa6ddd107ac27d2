/*
 * Tracks star-gift auctions for one account. Each gift id maps to a holder that caches the
 * auction, its acquired gifts, a bid-in-progress flag and a pending refresh task. subscribe
 * registers a per-gift listener and requests fresh state. onAuctionState feeds the reply into
 * updateAuction and, while the gift is still subscribed, schedules another refresh after the
 * server-given timeout. Pushed updates go through onAuctionStateUpdate and
 * onAuctionUserStateUpdate. Every accepted change rebuilds the sorted list of auctions the user
 * has bid in and then notifies that gift's listeners.
 */
package org.telegram.messenger;

import android.content.SharedPreferences;
import android.util.LongSparseArray;
import android.util.SparseArray;

import androidx.arch.core.executor.MainThreadExecutor;

import comparators.IntKeyFunction;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import listeners.KeyedListenerMap;

import observers.ObserverList;

import payments.BalanceController;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_payments;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_update;
import org.telegram.ui.Gifts.BidCallback;
import org.telegram.ui.Gifts.GiftBidParams;

public final class GiftAuctionController extends BaseController {


    /**
     * One controller per account index, created lazily by getInstance.
     */
    public static volatile SparseArray instances = new SparseArray();
    public boolean loaded;
    /**
     * Listener lists keyed by gift id. Lists that become empty are chained through their next
     * field into a pool for reuse.
     */
    public final KeyedListenerMap subscriptions = new KeyedListenerMap();
    /**
     * Holders keyed by gift id. getAuctionHolder creates one on first use, and nothing here
     * removes them.
     */
    public final LongSparseArray auctions = new LongSparseArray();
    /**
     * Unfinished auctions with a positive user bid, rebuilt from scratch by updateActiveAuctions.
     */
    public final ArrayList activeAuctions = new ArrayList();
    public final LongSparseArray pendingRequests = new LongSparseArray<>();
    /**
     * Receives the whole active-auction list whenever it is rebuilt.
     */
    public final ObserverList updateListeners = new ObserverList(false, true);

    /**
     * Creation under the class lock: every read and the creation happen while the lock is held, so
     * two threads never both create a controller for the same index.
     */
    public static synchronized GiftAuctionController getInstance(int i) {
        GiftAuctionController controller = (GiftAuctionController) instances.get(i);
        if (controller == null) {
            synchronized (GiftAuctionController.class) {
                controller = (GiftAuctionController) instances.get(i);
                if (controller == null) {
                    SparseArray sparseArray = instances;
                    GiftAuctionController newController = new GiftAuctionController(i);
                    sparseArray.put(i, newController);
                    controller = newController;
                }
            }
        }
        return controller;
    }

    public static void removeInstance(int i) {
        synchronized (GiftAuctionController.class) {
            instances.remove(i);
        }
    }

    public GiftAuctionController(int i) {
        super(i);
    }

    /**
     * Creates the cached auction on first state, copying the holder's pinned flag. Later calls
     * replace the gift and user state and merge the auction state through updateState, whose
     * result is ignored here. Either path then rebuilds the active list and notifies listeners.
     */
    public final void updateAuction(TL_stars.StarGift starGift, TL_stars.StarGiftAuctionState starGiftAuctionState, TL_stars.TL_StarGiftAuctionUserState userState) {
        GiftAuctionHolder holder = getAuctionHolder(starGift.id);
        GiftAuction auction = holder.auction;
        if (auction == null) {
            holder.auction = new GiftAuction(this.currentAccount, starGift, starGiftAuctionState, userState);
            holder.auction.pinned = holder.pinned;
        } else {
            auction.gift = starGift;
            auction.updateState(starGiftAuctionState);
            holder.auction.userState = userState;
            holder.auction.onUserStateUpdated();
        }
        updateActiveAuctions();
        notifyAuctionListeners(starGift.id);
    }

    public final GiftAuction getAuction(long giftId) {
        GiftAuctionHolder holder = (GiftAuctionHolder) this.auctions.get(giftId);
        if (holder != null) {
            return holder.auction;
        }
        return null;
    }

    /**
     * Never returns null; a missing holder is created and stored.
     */
    public final GiftAuctionHolder getAuctionHolder(long giftId) {
        GiftAuctionHolder holder = (GiftAuctionHolder) this.auctions.get(giftId);
        if (holder == null) {
            holder = new GiftAuctionHolder(giftId);
            this.auctions.put(giftId, holder);
        }
        return holder;
    }

    /**
     * Adds the listener under the map lock, then always sends a state request. It returns whatever
     * auction is cached now, which is null until the first reply for a new gift has arrived.
     */
    public final GiftAuction subscribe(long giftId, GiftAuctionListener listener) {
        KeyedListenerMap subscriptions = this.subscriptions;
        Long key = giftId;
        synchronized ((HashMap) subscriptions.map) {
            ObserverList list = (ObserverList) ((HashMap) subscriptions.map).get(key);
            if (list == null) {
                // reuse a pooled list when one is available
                list = (ObserverList) subscriptions.pool;
                if (list != null) {
                    subscriptions.pool = list.next;
                    list.next = null;
                } else {
                    list = new ObserverList(false, subscriptions.sorted);
                }
                ((HashMap) subscriptions.map).put(key, list);
            }
            list.add(listener);
        }
        requestAuctionState(giftId);
        return getAuction(giftId);
    }

    /**
     * After removal, subscribed reflects whether any listener remains. The pending refresh task is
     * cancelled only when no listener remains, so periodic refresh stops until
     * requestAuctionState runs again.
     */
    public final void unsubscribe(long giftId, GiftAuctionListener listener) {
        KeyedListenerMap subscriptions = this.subscriptions;
        Long key = giftId;
        synchronized ((HashMap) subscriptions.map) {
            ObserverList list = (ObserverList) ((HashMap) subscriptions.map).get(key);
            if (list != null) {
                list.remove(listener);
                if (list.isEmpty()) {
                    // return the emptied list to the pool
                    ((HashMap) subscriptions.map).remove(key);
                    list.next = (ObserverList) subscriptions.pool;
                    subscriptions.pool = list;
                }
            }
        }
        GiftAuctionHolder holder = (GiftAuctionHolder) this.auctions.get(giftId);
        if (holder != null) {
            holder.subscribed = this.subscriptions.hasListeners(giftId);
            ChatOnlinesTask chatOnlinesTask = holder.refreshTask;
            if (!holder.subscribed && chatOnlinesTask != null) {
                AndroidUtilities.cancelDelayed(chatOnlinesTask);
                holder.refreshTask = null;
            }
        }
    }

    /**
     * The iterator is obtained under the map lock but walked outside it, so listener callbacks run
     * without holding the lock. Nothing is delivered while no auction is cached.
     */
    public final void notifyAuctionListeners(long giftId) {
        GiftAuction auction = getAuction(giftId);
        KeyedListenerMap subscriptions = this.subscriptions;
        Long key = giftId;
        Iterator iterator;
        synchronized ((HashMap) subscriptions.map) {
            ObserverList list = (ObserverList) ((HashMap) subscriptions.map).get(key);
            if (list != null) {
                iterator = list.iterator();
            } else {
                iterator = null;
            }
        }
        if (auction != null && iterator != null) {
            while (iterator.hasNext()) {
                ((GiftAuctionListener) iterator.next()).onAuctionUpdated(auction);
            }
        }
    }

    /**
     * Records the update time in preferences, then keeps only unfinished auctions with bid_amount
     * above zero. It sorts them ascending by the int key from IntKeyFunction(2) and publishes them
     * both to updateListeners and through the global NotificationCenter event.
     */
    public final void updateActiveAuctions() {
        SharedPreferences sharedPreferences = getMessagesController().mainPreferences;
        if (sharedPreferences != null) {
            sharedPreferences.edit().putLong("lastGiftAuctionTimeUpdate", System.currentTimeMillis()).apply();
        }
        this.activeAuctions.clear();
        int size = this.auctions.size();
        for (int i = 0; i < size; i++) {
            GiftAuctionHolder holder = (GiftAuctionHolder) this.auctions.valueAt(i);
            if (holder.auction != null && !holder.auction.isFinished() && holder.auction.userState.bid_amount > 0) {
                this.activeAuctions.add(holder.auction);
            }
        }
        this.activeAuctions.sort(Comparator.comparingInt(new IntKeyFunction(2)));
        Iterator it = this.updateListeners.iterator();
        while (it.hasNext()) {
            ((GiftAuctionsListener) it.next()).onAuctionsUpdated(this.activeAuctions);
        }
        NotificationCenter.getInstance(this.currentAccount).postNotification(NotificationCenter.giftAuctionsUpdated);
    }

    /**
     * Fails at once when the gift has no holder or a bid is already in progress. If the balance is
     * not loaded yet, the same arguments are handed to MultiTaskRunnable2 and nothing is sent now.
     */
    public final void placeBid(long giftId, GiftBidParams params, long bidAmount, BidCallback callback) {
        GiftAuctionHolder holder = (GiftAuctionHolder) this.auctions.get(giftId);
        if (holder == null || holder.bidInProgress) {
            callback.onResult(false, null);
            return;
        }
        if (!BalanceController.getInstance(this.currentAccount, false).loaded) {
            BalanceController.getInstance(this.currentAccount, false).runWhenLoaded(new MultiTaskRunnable2(this, callback, giftId, params, bidAmount));
            return;
        }
        GiftAuction auction = holder.auction;
        // A positive existing bid turns this into a bid update rather than a new bid.
        boolean updateBid = auction != null && auction.userState.bid_amount > 0;
        // Set before the request is sent, so a second placeBid for this gift is rejected while
        // this one is outstanding.
        holder.bidInProgress = true;
        TLRPC.TL_payments_getPaymentForm form = new TLRPC.TL_payments_getPaymentForm();
        TLRPC.TL_inputInvoiceStarGiftAuctionBid bid = new TLRPC.TL_inputInvoiceStarGiftAuctionBid();
        bid.gift_id = giftId;
        bid.bid_amount = bidAmount;
        bid.update_bid = updateBid;
        if (params != null) {
            long peerId = params.peerId;
            // A peerId of 0 means bidding for oneself.
            if (peerId == 0) {
                bid.peer = new TLRPC.TL_inputPeerSelf();
            } else {
                bid.peer = getMessagesController().getInputPeer(peerId);
            }
            bid.message = params.message;
            bid.hide_name = params.hideName;
        } else if (!updateBid) {
            bid.peer = new TLRPC.TL_inputPeerSelf();
            bid.hide_name = false;
        }
        form.invoice = bid;
        getConnectionsManager().sendRequestTyped(form, new MainThreadExecutor(7), new PaymentFormRequestCallback(this, callback, holder, form, 0));
    }

    /**
     * Ignored when no auction is cached for the gift. Otherwise the user state is replaced and the
     * same rebuild-and-notify path as updateAuction runs.
     */
    public final void onAuctionUserStateUpdate(TL_update.TL_updateStarGiftAuctionUserState update) {
        GiftAuctionHolder holder = (GiftAuctionHolder) this.auctions.get(update.gift_id);
        if (holder != null) {
            GiftAuction auction = holder.auction;
            if (auction != null) {
                auction.userState = update.user_state;
                auction.onUserStateUpdated();
                updateActiveAuctions();
                notifyAuctionListeners(holder.giftId);
            }
        }
    }

    /**
     * Returns the null result when nothing is cached for the gift. The cached list is reused only
     * while its size equals acquired_count. For example, acquired_count 3 with 2 cached gifts
     * triggers a fresh request.
     */
    public final void getAcquiredGifts(long giftId, AiResultCallback callback) {
        GiftAuctionHolder holder = (GiftAuctionHolder) this.auctions.get(giftId);
        if (holder != null && holder.auction != null) {
            ArrayList acquiredGifts = holder.acquiredGifts;
            if (acquiredGifts == null || holder.auction.userState.acquired_count != acquiredGifts.size()) {
                TL_payments.TL_getStarGiftAuctionAcquiredGifts request = new TL_payments.TL_getStarGiftAuctionAcquiredGifts();
                request.gift_id = giftId;
                getConnectionsManager().sendRequestTyped(request, new MainThreadExecutor(7), new AcquiredGiftsRequestCallback(this, callback, holder));
                return;
            }
            callback.onResult(holder.acquiredGifts);
            return;
        }
        callback.onResult(null);
    }

    /**
     * timeout is in seconds; for example, 30 schedules the next refresh after 30000 ms. The
     * refresh is scheduled only while some subscription is still active.
     */
    public final void onAuctionState(long giftId, TL_payments.TL_StarGiftAuctionState auctionState) {
        updateAuction(auctionState.gift, auctionState.state, auctionState.user_state);
        GiftAuctionHolder holder = (GiftAuctionHolder) this.auctions.get(giftId);
        if (holder != null && holder.subscribed) {
            holder.refreshTask = new ChatOnlinesTask(this, holder, giftId, 12);
            AndroidUtilities.runDelayed(auctionState.timeout * 1000L, holder.refreshTask);
        }
    }

    /**
     * Listeners are notified only when updateState reports that the state actually changed.
     */
    public final void onAuctionStateUpdate(TL_update.TL_updateStarGiftAuctionState update) {
        GiftAuctionHolder holder = (GiftAuctionHolder) this.auctions.get(update.gift_id);
        if (holder != null && holder.auction != null && holder.auction.updateState(update.state)) {
            updateActiveAuctions();
            notifyAuctionListeners(holder.giftId);
        }
    }

    /**
     * Marks the gift subscribed and cancels any pending refresh, so only one refresh cycle runs.
     * The version sent is Integer.MAX_VALUE for a finished auction, the cached state version when
     * there is one, and 0 otherwise.
     */
    public final void requestAuctionState(long giftId) {
        GiftAuctionHolder holder = getAuctionHolder(giftId);
        holder.subscribed = true;
        ChatOnlinesTask chatOnlinesTask = holder.refreshTask;
        if (chatOnlinesTask != null) {
            AndroidUtilities.cancelDelayed(chatOnlinesTask);
            holder.refreshTask = null;
        }
        TL_payments.TL_getStarGiftAuctionState request = new TL_payments.TL_getStarGiftAuctionState();
        TL_stars.TL_inputStarGiftAuction inputAuction = new TL_stars.TL_inputStarGiftAuction();
        request.auction = inputAuction;
        inputAuction.gift_id = holder.giftId;
        GiftAuction auction = holder.auction;
        int version = 0;
        if (auction != null) {
            version = auction.isFinished() ? Integer.MAX_VALUE : auction.auctionState != null ? auction.auctionState.version : 0;
        }
        request.version = version;
        getConnectionsManager().sendRequestTyped(request, new MainThreadExecutor(7), new AuctionStateRequestCallback(this, giftId));
    }

    /**
     * Stateless request; it does not touch any holder and passes the reply straight to
     * UpdateAttributesRequestCallback.
     */
    public final void requestUpgradeAttributes(long giftId, AiResultCallback callback) {
        TL_stars.getStarGiftUpgradeAttributes request = new TL_stars.getStarGiftUpgradeAttributes();
        request.gift_id = giftId;
        getConnectionsManager().sendRequestTyped(request, new MainThreadExecutor(7), new UpgradeAttributesRequestCallback(0, callback));
    }
}
