/*
 * Covers two uses of MultiTaskRunnable3, chosen by constructor shape. The first copies a recorded
 * video to an output path and reports it to a callback unless a cancel flag is set. The second
 * queues a wallet transfer through the WalletController singleton and keeps the latest runnable in
 * a shared one-slot handle. A later transfer cancels the dialog callback of the earlier one.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Wallet.WalletController;
import org.telegram.ui.Wallet.WalletRunnable;

@RunWith(RobolectricTestRunner.class)
public class MultiTaskRunnable3Test {

    @Test
    public void aConvertedVideoReachesItsCallbackUnlessCancelled() throws Exception {
        File dir = ApplicationContextHolder.applicationContext.getCacheDir();
        File source = new File(dir, "recorded.mp4");
        // A three-byte source lets the output be compared byte for byte.
        Files.write(source.toPath(), new byte[]{1, 2, 3});
        String path = new File(dir, "converted.mp4").getPath();
        List<Object> results = new ArrayList<>();
        boolean[] done = new boolean[1];

        // With the cancel flag set, nothing is written, the callback is not called and the done
        // flag stays false.
        new MultiTaskRunnable3(0, source, path, null, new boolean[]{true}, "video/mp4", results::add, done).run();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(done[0]);
        assertFalse(new File(path).exists());

        // Without cancellation, the output is an exact copy of the source, the callback receives
        // its path and done is set.
        new MultiTaskRunnable3(0, source, path, null, new boolean[]{false}, "video/mp4", results::add, done).run();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done[0]);
        assertEquals(List.of(path), results);
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(new File(path).toPath()));
    }

    @Test
    public void aNewTransferCancelsThePreviousOneAndKeepsItsHandle() {
        WalletController wallet = WalletController.getInstance(0);
        wallet.pendingTransactions.clear();
        TL_wallet.walletTransaction transaction = new TL_wallet.walletTransaction();
        transaction.peer = new TL_wallet.WalletTransactionPeer();
        transaction.peer.address = "EQaddr";
        // 2,500,000,000 exceeds the int range, so the amount must stay a long when it is copied to
        // the pending transaction.
        transaction.amount = 2500000000L;
        // Shared between both runs, each of which stores its runnable here, so the first one can
        // be read back after it is replaced.
        Runnable[] handle = new Runnable[1];
        TextView[] views = {new TextView(ApplicationContextHolder.applicationContext)};

        // The first transfer queues a transaction carrying the peer address, the amount and the
        // comment from the one-element array.
        new MultiTaskRunnable3(handle, views, 0, null, transaction, new String[]{"thanks"}, new boolean[]{false}, new byte[]{9}).run();
        Runnable first = handle[0];
        assertEquals(1, wallet.pendingTransactions.size());
        TL_wallet.walletTransaction sent = wallet.pendingTransactions.get(0);
        assertEquals("EQaddr", sent.peer.address);
        assertEquals(2500000000L, sent.amount);
        assertEquals("thanks", sent.comment);

        transaction.nft = new TL_wallet.nftItem();
        // A transfer with an nft cancels the earlier handle's dialog callback and stores a
        // runnable of kind 1. It queues a second transaction that refers to the same nft object.
        new MultiTaskRunnable3(handle, views, 0, null, transaction, new String[]{"gift"}, new boolean[]{false}, null).run();
        assertTrue(((org.telegram.ui.Wallet.WalletDialogCallback) ((WalletRunnable) first).target).cancelled);
        assertEquals(1, ((WalletRunnable) handle[0]).kind);
        assertEquals(2, wallet.pendingTransactions.size());
        assertSame(transaction.nft, wallet.pendingTransactions.get(1).nft);
    }
}
