/*
 * Checks the per-account gift auction controller: subscribing, applying a fetched state reply,
 * taking pushed state updates only when their version is newer, each holder's refresh timer, and
 * bids. A reply stores the auction, adds it to the active list, saves a time in main preferences,
 * posts giftAuctionsUpdated and tells listeners; its 30 s timeout sets a refresh task that is
 * cleared once that time passes. Each test takes a different account's controller.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_payments;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.tgnet.tl.TL_update;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class GiftAuctionControllerTest {

    /**
     * Builds a state reply for one gift with the given state version, the user's current bid and a
     * 30 s timeout.
     */
    private static TL_payments.TL_StarGiftAuctionState reply(long giftId, int version, long bid) {
        TL_payments.TL_StarGiftAuctionState reply = new TL_payments.TL_StarGiftAuctionState();
        reply.gift = new TL_stars.StarGift();
        reply.gift.id = giftId;
        reply.state = new TL_stars.StarGiftAuctionState();
        reply.state.version = version;
        reply.user_state = new TL_stars.TL_StarGiftAuctionUserState();
        reply.user_state.bid_amount = bid;
        reply.timeout = 30;
        return reply;
    }

    @Test
    public void subscribedAuctionFollowsItsStateReply() {
        GiftAuctionController controller = GiftAuctionController.getInstance(0);
        ArrayList<GiftAuction> told = new ArrayList<>();
        ArrayList<Object[]> posted = new ArrayList<>();
        NotificationCenter.getInstance(0).addObserver((id, account, args) -> posted.add(args), NotificationCenter.giftAuctionsUpdated);
        GiftAuctionListener listener = told::add;

        // A first subscribe has no auction yet and returns null; the looper step lets the holder
        // be marked subscribed.
        assertNull(controller.subscribe(100, listener));
        shadowOf(Looper.getMainLooper()).idle();
        GiftAuctionHolder holder = controller.getAuctionHolder(100);
        assertTrue(holder.subscribed);
        assertNull(holder.auction);

        // The reply is fed straight to the callback, as if the state request had answered.
        new AuctionStateRequestCallback(controller, 100).run(reply(100, 5, 50), null);

        GiftAuction auction = controller.getAuction(100);
        assertEquals(5, auction.auctionState.version);
        assertEquals(1, controller.activeAuctions.size());
        assertSame(auction, controller.activeAuctions.get(0));
        // The reply writes a positive lastGiftAuctionTimeUpdate into main preferences.
        assertTrue(controller.getMessagesController().mainPreferences.getLong("lastGiftAuctionTimeUpdate", 0) > 0);
        assertEquals(1, posted.size());
        assertEquals(1, told.size());
        assertNotNull(holder.refreshTask);
        // After 30 s of looper time the holder no longer holds a refresh task.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertNull(holder.refreshTask);
        // Once an auction is known, subscribe returns it at once.
        assertSame(auction, controller.subscribe(100, listener));

        TL_update.TL_updateStarGiftAuctionState older = new TL_update.TL_updateStarGiftAuctionState();
        older.gift_id = 100;
        older.state = new TL_stars.StarGiftAuctionState();
        older.state.version = 4;
        // Version 4 is older than the stored 5, so the update is ignored and no listener is told.
        controller.onAuctionStateUpdate(older);
        assertEquals(5, auction.auctionState.version);
        assertEquals(1, told.size());
        older.state.version = 6;
        TLRPC.Updates pushed = new TLRPC.Updates();
        pushed.updates.add(older);
        // Version 6, arriving through the general update path, is applied and told to the listener
        // a second time.
        MessagesController.getInstance(0).processUpdates(pushed, false);
        assertEquals(6, auction.auctionState.version);
        assertEquals(2, told.size());
        controller.unsubscribe(100, listener);
        // Removing the last listener unsubscribes the holder.
        assertFalse(holder.subscribed);
    }

    @Test
    public void theRemainingListenerKeepsItsPeriodicRefresh() {
        GiftAuctionController controller = GiftAuctionController.getInstance(3);
        GiftAuctionListener first = auction -> { };
        GiftAuctionListener second = auction -> { };
        controller.subscribe(200, first);
        controller.subscribe(200, second);
        new AuctionStateRequestCallback(controller, 200).run(reply(200, 5, 0), null);
        GiftAuctionHolder holder = controller.getAuctionHolder(200);

        // With one listener left, the holder stays subscribed and keeps its refresh task; only
        // removing the second clears both.
        controller.unsubscribe(200, first);
        assertTrue(holder.subscribed);
        assertNotNull(holder.refreshTask);
        controller.unsubscribe(200, second);
        assertFalse(holder.subscribed);
        assertNull(holder.refreshTask);
    }

    @Test
    public void bidOnAKnownAuctionIsAnsweredWhenTheBalanceLoadEnds() throws Exception {
        GiftAuctionController controller = GiftAuctionController.getInstance(2);
        // The auction has to be known first; the user's bid stands at 50 and a new bid of 60 is
        // tried.
        new AuctionStateRequestCallback(controller, 100).run(reply(100, 5, 50), null);
        ArrayList<Object[]> results = new ArrayList<>();
        // The answer arrives asynchronously, so the loop idles the main looper every 20 ms until a
        // result appears, failing after 5 s.
        controller.placeBid(100, null, 60, (ok, error) -> results.add(new Object[]{ok, error}));
        for (long end = System.currentTimeMillis() + 5000; results.isEmpty(); Thread.sleep(20)) {
            assertTrue(System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(false, results.get(0)[0]);
        // The bid is refused with the NO_BALANCE error.
        assertEquals("NO_BALANCE", results.get(0)[1]);
    }

    @Test
    public void bidsAndUpdatesForUnknownGiftsAreRefused() {
        GiftAuctionController controller = GiftAuctionController.getInstance(1);
        ArrayList<Object[]> results = new ArrayList<>();
        // Gift 7 has no known auction, so the callback runs at once with false and no error.
        controller.placeBid(7, null, 10, (ok, error) -> results.add(new Object[]{ok, error}));
        assertEquals(false, results.get(0)[0]);
        assertNull(results.get(0)[1]);

        // Holder 8 is marked as already bidding, and the bid is answered false at once.
        controller.getAuctionHolder(8).bidInProgress = true;
        controller.placeBid(8, null, 10, (ok, error) -> results.add(new Object[]{ok, error}));
        assertEquals(false, results.get(1)[0]);

        TL_update.TL_updateStarGiftAuctionState update = new TL_update.TL_updateStarGiftAuctionState();
        update.gift_id = 999;
        update.state = new TL_stars.StarGiftAuctionState();
        // A state update for an unknown gift creates no auction and adds nothing to the active
        // list.
        controller.onAuctionStateUpdate(update);
        assertNull(controller.getAuction(999));
        assertTrue(controller.activeAuctions.isEmpty());
    }
}
