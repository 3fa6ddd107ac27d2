/*
 * Handles two server responses in a wallet flow, chosen by which constructor built the object. The
 * first turns a Firebase PNV intent into a digital-credential request for the Credential Manager;
 * it fails the TaskCompletionSource on error and exposes cancellation through a shared Runnable
 * holder. The second handles the result of sendTransfer. It queues the returned Updates, then
 * reports either a sent-transaction record or an error result to the sheet exactly once, and
 * dismisses the sheet. normalizeTransactionId parses the transfer's serialized cell tree to
 * recompute the hash that is reported.
 */
package org.telegram.messenger;

import android.content.Context;
import android.os.CancellationSignal;
import android.text.TextUtils;
import android.util.Base64;

import androidx.credentials.CredentialManager;
import androidx.credentials.GetCredentialRequest;
import androidx.credentials.GetDigitalCredentialOption;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import cells.CellUtils;
import results.ErrorResult;

import org.json.JSONArray;
import org.json.JSONObject;
import org.telegram.tgnet.ConnectionsManager;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.UpdatesTask;
import org.telegram.tgnet.tl.TL_update;
import org.telegram.tgnet.tl.TL_wallet;
import org.telegram.ui.Components.SnackBarBuilder;
import org.telegram.ui.QrBottomSheet;
import org.telegram.ui.Wallet.WalletErrorFormatter;
import org.telegram.ui.Wallet.WalletFragment;
import org.telegram.ui.Wallet.WalletSheet;
import org.telegram.ui.web.JsonBuilder;

/**
 * A single response callback. The {@link #kind} selects which handler {@link #onResponse} runs,
 * reading its arguments straight from the callback object.
 */
public final class WalletTransferHandler implements ResponseCallback {

	private static final int KIND_FETCH_PNV_TASK = 0;

	private static final int KIND_HANDLE_SEND_TRANSFER = 1;

	/**
	 * These fields are generic slots whose types depend on kind. For the transfer kind,
	 * cancellation holds the fragment, completion the address, cancelHolder the public key,
	 * credentialManager the state init and context the sendTransfer request.
	 */
	public final int kind;
	public final int account;
	public final Object cancellation;
	public final Object completion;
	public final Object cancelHolder;
	public final Object credentialManager;
	public final Object context;
	public final Object sheet;

	/**
	 * rpc_post_action is stored as account, which selects the account that processes the returned
	 * Updates.
	 */
	public WalletTransferHandler(int rpc_post_action, final WalletFragment fragment, String address, byte[] public_key, byte[] state_init, TL_wallet.sendTransfer sendTransfer, final WalletSheet sheet) {
		this.kind = KIND_HANDLE_SEND_TRANSFER;
		this.account = rpc_post_action;
		this.cancellation = fragment;
		this.completion = address;
		this.cancelHolder = public_key;
		this.credentialManager = state_init;
		this.context = sendTransfer;
		this.sheet = sheet;
	}

	@Override
	public void onResponse(Object response, Object error) {
		switch (kind) {
			case KIND_FETCH_PNV_TASK: {
				CancellationToken cancellation = (CancellationToken) this.cancellation;
				TaskCompletionSource completion = (TaskCompletionSource) this.completion;
				Runnable[] cancelHolder = (Runnable[]) this.cancelHolder;
				CredentialManager credentialManager = (CredentialManager) this.credentialManager;
				Context context = (Context) this.context;
				QrBottomSheet sheet = (QrBottomSheet) this.sheet;
				final TLRPC.TL_auth_firebasePnvIntent intent = (TLRPC.TL_auth_firebasePnvIntent) response;
				final TLRPC.TL_error err = (TLRPC.TL_error) error;
				// Cancellation is checked before any work and again after the signal is created,
				// so a cancel that arrives in between still stops the request.
				if (cancellation.isCancellationRequested()) {
					return;
				}
				// A null response and a server error both fail the task. err may be null here if
				// only the intent was missing.
				if (intent == null || err != null) {
					completion.trySetException(new ConnectionsManager.RequestException(err));
					return;
				}
				String walletPayload;
				try {
					// The server's nonce and credential query are nested into the request JSON. If
					// digital_credential_payload is malformed, JSONObject throws, which yields a
					// null payload and a failed task below.
					walletPayload = JsonBuilder.wrapInObject(new JSONArray()
						.put(JsonBuilder.objectWithTwo("protocol", "openid4vp-v1-unsigned", "data",
							JsonBuilder.objectWithFour("response_type", "vp_token", "response_mode", "dc_api", "nonce", intent.nonce, "dcql_query",
								JsonBuilder.wrapInObject(new JSONArray().put(new JSONObject(intent.digital_credential_payload)), "credentials")))), "requests")
						.toString();
				} catch (Exception e) {
					walletPayload = null;
				}
				if (walletPayload == null) {
					completion.trySetException(new Exception("Failed to create Firebase PNV payload"));
					return;
				}
				GetCredentialRequest request = new GetCredentialRequest.Builder()
					.addCredentialOption(new GetDigitalCredentialOption(walletPayload))
					.build();
				CancellationSignal signal = new CancellationSignal();
				// The cancel hook is published before the second cancellation check, so an outside
				// cancel can reach this signal from now on.
				cancelHolder[0] = new AnimatorCallback(signal, 13);
				if (cancellation.isCancellationRequested()) {
					signal.cancel();
					return;
				}
				// The result is delivered to CredentialCallback, which receives the same token,
				// completion source, sheet, account and holder.
				credentialManager.getCredentialAsync(context, request, signal, new androidx.arch.core.executor.MainThreadExecutor(7), new CredentialCallback(cancellation, completion, sheet, account, cancelHolder));
				break;
			}
			case KIND_HANDLE_SEND_TRANSFER: {
				WalletFragment fragment = (WalletFragment) this.cancellation;
				String address = (String) this.completion;
				byte[] public_key = (byte[]) this.cancelHolder;
				byte[] state_init = (byte[]) this.credentialManager;
				TL_wallet.sendTransfer sendTransfer = (TL_wallet.sendTransfer) this.context;
				WalletSheet sheet = (WalletSheet) this.sheet;
				TLRPC.Updates updates = (TLRPC.Updates) response;
				final TLRPC.TL_error err = (TLRPC.TL_error) error;
				TL_update.TL_updateSentWalletTransaction sent = null;
				// A matching entry in the updates list overrides the single update field; if
				// several match, the last one wins.
				if (updates != null) {
					if (updates.update instanceof TL_update.TL_updateSentWalletTransaction) {
						sent = (TL_update.TL_updateSentWalletTransaction) updates.update;
					}
					for (TLRPC.Update upd : updates.updates) {
						if (upd instanceof TL_update.TL_updateSentWalletTransaction) {
							sent = (TL_update.TL_updateSentWalletTransaction) upd;
						}
					}
					// All returned updates are queued for processing, even when the call also
					// reports an error.
					Utilities.stageQueue.postRunnable(new UpdatesTask(account, updates, 1));
				}
				// A key mismatch notifies the fragment. With no sent transaction, the error branch
				// below still runs.
				if (err != null && "WALLET_KEY_MISMATCH".equals(err.text)) {
					fragment.onKeyMismatch();
				}
				if (sent != null && !TextUtils.isEmpty(sent.msg_hash)) {
					TLRPC.TL_widgetQueryTypeSentTransaction sentTx = new TLRPC.TL_widgetQueryTypeSentTransaction();
					TLRPC.TL_userWallet walletObj = new TLRPC.TL_userWallet();
					walletObj.address = address;
					walletObj.balance = fragment.getBalance();
					// The public key and state init are attached only when a state init was
					// supplied.
					if (state_init != null) {
						walletObj.public_key = public_key;
						walletObj.state_init = state_init;
					}
					sentTx.wallet = walletObj;
					String rawHash = sent.msg_hash;
					// When the transfer data parses, the recomputed hex hash replaces the server's
					// msg_hash, re-encoded as Base64; otherwise the server value is sent
					// unchanged.
					String normalized = normalizeTransactionId(sendTransfer.data_normal);
					if (normalized != null) {
						rawHash = Base64.encodeToString(Utilities.hexToBytes(normalized), Base64.NO_WRAP);
					}
					sentTx.msg_hash = rawHash;
					sheet.processing = false;
					// The resultSent flag ensures the responder receives a single result.
					// processing is cleared and the dialog is dismissed either way.
					if (!sheet.resultSent) {
						sheet.resultSent = true;
						sheet.responder.submit(sentTx);
					}
					if (!sheet.dismissed) {
						sheet.dialog.dismiss();
					}
				} else {
					AiResultCallback errorFactory;
					// The error snackbar is shown even when err is null, for example when no sent
					// transaction came back.
					SnackBarBuilder.showError(WalletErrorFormatter.format(err, "widget sendTransfer"));
					// Code 400 selects one error result. Any other code, including a null err,
					// selects the other.
					if (err != null && err.code == 400) {
						errorFactory = new ErrorResult(26);
					} else {
						errorFactory = new ErrorResult(27);
					}
					sheet.processing = false;
					if (!sheet.resultSent) {
						sheet.resultSent = true;
						errorFactory.apply(sheet.responder);
					}
					if (!sheet.dismissed) {
						sheet.dialog.dismiss();
					}
				}
				break;
			}
		}
	}

	/**
	 * Parses a serialized cell tree and returns the lowercase hex SHA-256 hash computed from its root;
	 * null if the data cannot be parsed.
	 */
	private static String normalizeTransactionId(byte[] data) {
		try {
			ByteBuffer buffer = ByteBuffer.wrap(data);
			// The first four bytes must equal a fixed marker; otherwise parsing stops with null.
			if (buffer.getInt() != -1242653582) {
				return null;
			}
			byte flags = buffer.get();
			// The low three bits of flags give the byte width of cell references, and the next
			// byte gives the width of offsets. They must be 1 to 4 and 1 to 8.
			int refSize = flags & 7;
			int offsetSize = buffer.get() & 0xff;
			if (refSize < 1 || refSize > 4 || offsetSize < 1 || offsetSize > 8) {
				return null;
			}
			// The header holds the cell count and root count, followed by two more sized fields
			// that are read only to skip them.
			int cellCount = (int) CellUtils.readSizedInt(buffer, refSize);
			long rootCount = CellUtils.readSizedInt(buffer, refSize);
			CellUtils.readSizedInt(buffer, refSize);
			CellUtils.readSizedInt(buffer, offsetSize);
			if (rootCount != 1L || cellCount < 1) {
				return null;
			}
			// Capping the cell count at the input length stops a corrupt header from causing huge
			// array allocations.
			if (cellCount > data.length) {
				return null;
			}
			int rootIndex = (int) CellUtils.readSizedInt(buffer, refSize);
			// When the high flag bit is set, an offset table of offsetSize bytes per cell is
			// skipped; for example, 5 cells with 2-byte offsets move the position by 10 bytes.
			if ((flags & 0x80) != 0) {
				// skip the offset index
				((Buffer) buffer).position(offsetSize * cellCount + buffer.position());
			}
			byte[][] cellData = new byte[cellCount][];
			int[][] cellRefs = new int[cellCount][];
			int[] dataDescriptors = new int[cellCount];
			for (int i = 0; i < cellCount; i++) {
				int refCount = buffer.get() & 0xff;
				int descriptor = buffer.get() & 0xff;
				if (refCount > 4) {
					return null;
				}
				dataDescriptors[i] = descriptor;
				// The data length is half the descriptor, rounded up; for example, descriptor 9
				// gives 5 bytes and descriptor 8 gives 4.
				cellData[i] = new byte[(descriptor + 1) / 2];
				buffer.get(cellData[i]);
				cellRefs[i] = new int[refCount];
				for (int j = 0; j < refCount; j++) {
					cellRefs[i][j] = (int) CellUtils.readSizedInt(buffer, refSize);
					int ref = cellRefs[i][j];
					// References must point to later cells. This keeps the tree acyclic and makes
					// back-to-front hashing valid.
					if (ref <= i || ref >= cellCount) {
						return null;
					}
				}
			}
			// hash cells from the leaves up, tracking each cell's depth
			int[] depths = new int[cellCount];
			byte[][] hashes = new byte[cellCount][];
			// Because every reference points forward, walking from the last cell hashes each child
			// before its parent.
			for (int i = cellCount - 1; i >= 0; i--) {
				MessageDigest digest = MessageDigest.getInstance("SHA-256");
				digest.update((byte) cellRefs[i].length);
				digest.update((byte) dataDescriptors[i]);
				digest.update(cellData[i]);
				for (int ref : cellRefs[i]) {
					// A cell's depth is one more than its deepest child, and leaves stay 0; for
					// example, children of depth 0 and 2 give 3. Each child depth is hashed as two
					// bytes, high byte first.
					depths[i] = Math.max(depths[i], depths[ref] + 1);
					digest.update((byte) (depths[ref] >> 8));
					digest.update((byte) depths[ref]);
				}
				for (int ref : cellRefs[i]) {
					digest.update(hashes[ref]);
				}
				hashes[i] = digest.digest();
			}
			// The returned index picks the cell whose depth and hash feed the final digest. A
			// negative result means no usable cell, so null is returned.
			int index = CellUtils.findCellIndex(cellData[rootIndex], cellRefs[rootIndex]);
			if (index < 0) {
				return null;
			}
			// A 35-byte (280-bit) buffer is built: bit 0 is set, 267 bits of the root's data are
			// copied starting at bit 4, and bits 276 and 277 are set.
			byte[] bits = new byte[35];
			CellUtils.setBit(0, bits);
			for (int i = 0; i < 267; i++) {
				if (CellUtils.isBitSet(i + 4, cellData[rootIndex])) {
					CellUtils.setBit(i + 4, bits);
				}
			}
			CellUtils.setBit(276, bits);
			CellUtils.setBit(277, bits);
			// The final hash covers two fixed prefix bytes, the bit buffer, then the chosen cell's
			// two-byte depth and its hash. It is returned as lowercase hex.
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update((byte) 1);
			digest.update((byte) 69);
			digest.update(bits);
			digest.update((byte) (depths[index] >> 8));
			digest.update((byte) depths[index]);
			digest.update(hashes[index]);
			return Utilities.bytesToHex(digest.digest()).toLowerCase(Locale.ROOT);
		} catch (RuntimeException | NoSuchAlgorithmException e) {
			return null;
		}
	}

	/**
	 * rpc_post_action is stored as account and later passed to CredentialCallback.
	 */
	public WalletTransferHandler(final CancellationToken cancellation, TaskCompletionSource completion, Runnable[] cancelHolder, CredentialManager credentialManager,
			Context context, QrBottomSheet sheet, int rpc_post_action) {
		this.kind = KIND_FETCH_PNV_TASK;
		this.cancellation = cancellation;
		this.completion = completion;
		this.cancelHolder = cancelHolder;
		this.credentialManager = credentialManager;
		this.context = context;
		this.sheet = sheet;
		this.account = rpc_post_action;
	}
}
