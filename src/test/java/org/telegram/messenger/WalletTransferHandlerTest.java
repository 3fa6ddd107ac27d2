/*
 * Drives WalletTransferHandler.onResponse with either a sent-transaction update or an error, and
 * records whatever the WalletSheet submits. On success the handler answers with a
 * TL_widgetQueryTypeSentTransaction carrying the wallet's address, balance and public key. Its
 * msg_hash is computed from the request's data_normal bag of cells when that data is recognised,
 * and falls back to the server's hash otherwise. The test rebuilds the expected hash itself with
 * SHA-256. Errors are answered with ErrorResult codes, and one error also flags the fragment. A
 * handler answers at most once.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_update;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.Wallet.WalletFragment;
import org.telegram.ui.Wallet.WalletSheet;

import java.io.ByteArrayOutputStream;
import java.security.MessageDigest;
import java.util.ArrayList;

import results.ErrorResult;

@RunWith(RobolectricTestRunner.class)
public class WalletTransferHandlerTest {

    /**
     * Every sheet built here submits into this list, so in the second test the indices follow the
     * order of the handler calls; JUnit creates a new test instance per method, so the list starts
     * empty in each test.
     */
    private final ArrayList<Object> submitted = new ArrayList<>();

    // An external message that is already normalized: tag 10, no source, destination 0:AA..AA,
    // no fee, no state init, the body (one byte) in a referenced cell.
    private static byte[] rootData() {
        // 35 bytes give 280 bits, numbered from the most significant bit of byte 0.
        byte[] bits = new byte[35];
        setBit(bits, 0);
        setBit(bits, 4);
        // This sets every second bit from 15 through 269, 128 bits in all.
        for (int i = 15; i < 271; i += 2) {
            setBit(bits, i);
        }
        setBit(bits, 276);
        setBit(bits, 277);
        return bits;
    }

    private static void setBit(byte[] bits, int i) {
        // Bit i lands in byte i / 8 under mask 0x80 >> (i % 8): bit 15 sets 0x01 in byte 1, and
        // bit 276 sets 0x08 in byte 34.
        bits[i / 8] |= (byte) (0x80 >> (i % 8));
    }

    /**
     * ByteArrayOutputStream.write(int) keeps only the low 8 bits, so the four shifted writes emit
     * the magic big-endian. The remaining bytes are fixed apart from the magic, which lets the two
     * tests differ only in it.
     */
    private static byte[] bagOfCells(int magic) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(magic >>> 24);
        out.write(magic >>> 16);
        out.write(magic >>> 8);
        out.write(magic);
        out.write(1);
        out.write(1);
        out.write(2);
        out.write(1);
        out.write(0);
        out.write(41);
        out.write(0);
        out.write(1);
        out.write(69);
        out.write(rootData(), 0, 35);
        out.write(1);
        out.write(0);
        out.write(2);
        out.write(0xAB);
        return out.toByteArray();
    }

    /**
     * Feeding the parts to one digest in order hashes their concatenation.
     */
    private static byte[] sha256(byte[]... parts) throws Exception {
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        for (byte[] part : parts) {
            digest.update(part);
        }
        return digest.digest();
    }

    private WalletSheet sheet(LaunchActivity activity) {
        // The sheet's result callback is submitted::add. Setting processing and showing the dialog
        // lets the test check that the handler clears processing and dismisses the sheet.
        WalletSheet sheet = new WalletSheet(activity, submitted::add);
        sheet.processing = true;
        sheet.dialog.show();
        return sheet;
    }

    /**
     * The update carries the server-side hash "srv", which the handler must answer with when it
     * cannot compute its own.
     */
    private static TLRPC.Updates sentUpdate() {
        TL_update.TL_updateSentWalletTransaction sent = new TL_update.TL_updateSentWalletTransaction();
        sent.msg_hash = "srv";
        TLRPC.Updates updates = new TLRPC.Updates();
        updates.updates.add(sent);
        return updates;
    }

    @Test
    public void sentTransferIsAnsweredWithItsNormalizedHash() throws Exception {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        WalletFragment fragment = new WalletFragment();
        fragment.balance = 500;
        WalletSheet sheet = sheet(activity);
        TL_wallet.sendTransfer request = new TL_wallet.sendTransfer();
        // With this magic the data is parsed and hashed locally; the second test uses another
        // magic to hit the fallback.
        request.data_normal = bagOfCells(0xB5EE9C72);
        byte[] key = {1, 2};
        WalletTransferHandler handler = new WalletTransferHandler(0, fragment, "0:aa", key, new byte[]{3}, request, sheet);

        handler.onResponse(sentUpdate(), null);

        assertEquals(1, submitted.size());
        TLRPC.TL_widgetQueryTypeSentTransaction answer = (TLRPC.TL_widgetQueryTypeSentTransaction) submitted.get(0);
        byte[] bodyHash = sha256(new byte[]{0, 2, (byte) 0xAB});
        // The root's input ends with bodyHash, so the expected answer depends on the body byte
        // held in the referenced cell.
        byte[] rootHash = sha256(new byte[]{1, 69}, rootData(), new byte[]{0, 0}, bodyHash);
        // NO_WRAP keeps a newline out of the expected Base64 string.
        assertEquals(Base64.encodeToString(rootHash, Base64.NO_WRAP), answer.msg_hash);
        assertEquals("0:aa", answer.wallet.address);
        assertEquals(500, answer.wallet.balance);
        assertArrayEquals(key, answer.wallet.public_key);
        // The sheet's flags are checked only after the main looper is idled, so the handler may
        // post those updates rather than apply them inline.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sheet.dismissed && sheet.resultSent && !sheet.processing);

        handler.onResponse(sentUpdate(), null);
        // The second response adds nothing, so the handler answers only once.
        assertEquals(1, submitted.size());
    }

    @Test
    public void badDataAndErrorsAnswerAsTheyShould() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        WalletFragment fragment = new WalletFragment();
        TL_wallet.sendTransfer request = new TL_wallet.sendTransfer();
        request.data_normal = bagOfCells(0x12345678);
        new WalletTransferHandler(0, fragment, "0:aa", null, null, request, sheet(activity)).onResponse(sentUpdate(), null);
        // Unrecognised data leaves the handler with the server's hash from the update.
        assertEquals("srv", ((TLRPC.TL_widgetQueryTypeSentTransaction) submitted.get(0)).msg_hash);

        TLRPC.TL_error error = new TLRPC.TL_error();
        error.code = 400;
        error.text = "WALLET_KEY_MISMATCH";
        // A 400 error with this text must submit ErrorResult code 26 and set keyMismatch on the
        // fragment.
        new WalletTransferHandler(0, fragment, "0:aa", null, null, request, sheet(activity)).onResponse(null, error);
        assertEquals(26, ((ErrorResult) submitted.get(1)).code);
        assertTrue(fragment.keyMismatch);

        error.code = 500;
        error.text = "INTERNAL";
        // Any other error submits code 27; each call gets a new handler and sheet, and all of them
        // share the same submitted list.
        new WalletTransferHandler(0, fragment, "0:aa", null, null, request, sheet(activity)).onResponse(null, error);
        assertEquals(27, ((ErrorResult) submitted.get(2)).code);
    }
}
