/*
 * Applies one queued database write, either to the file-path table or to a message's stored
 * replies record, depending on which constructor built the task. Both constructors fill the same
 * shared fields (documentId, dcId, type, payload, maxId), and their meaning depends on the kind.
 * run() casts target and payload back to the types that kind expects. A path write also updates
 * the owning database's in-memory cache, so later lookups match the table.
 */
package org.telegram.messenger;

import java.util.concurrent.ConcurrentHashMap;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import org.telegram.SQLite.SQLiteCursor;
import org.telegram.SQLite.SQLiteException;
import org.telegram.SQLite.SQLitePreparedStatement;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLRPC;

/**
 * A single database-write operation. The {@link #kind} selects which body {@link #run()} executes,
 * reading the operation arguments straight from the task object.
 */
public final class DatabaseWriteTask implements Runnable {

	private static final int KIND_PUT_PATH = 0;

	private static final int KIND_UPDATE_MESSAGE_REPLIES_DATA = 1;

	/**
	 * Only the constructors set kind. It decides how every other field is read, so adding a kind
	 * means adding both a constructor and a case in run().
	 */
	public final int kind;
	public final Object target;
	public final long documentId;
	public final int dcId;
	public final int type;
	public final Serializable payload;
	public final int maxId;

	public DatabaseWriteTask(FilePathDatabase target, long documentId, int dcId, int type, String path, int maxId) {
		this.kind = KIND_PUT_PATH;
		this.target = target;
		this.documentId = documentId;
		this.dcId = dcId;
		this.type = type;
		this.payload = path;
		this.maxId = maxId;
	}

	/**
	 * The shared fields are reused here. dialogId goes into dcId and is used as the message id.
	 * repliesPts goes into documentId and is negated into the uid. count goes into type as a delta
	 * on the reply count. readMax goes into maxId.
	 */
	public DatabaseWriteTask(MessagesStorage target, int dialogId, long repliesPts, int count, ArrayList repliers, int readMax) {
		this.kind = KIND_UPDATE_MESSAGE_REPLIES_DATA;
		this.target = target;
		this.dcId = dialogId;
		this.documentId = repliesPts;
		this.type = count;
		this.payload = repliers;
		this.maxId = readMax;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		switch (kind) {
			case KIND_PUT_PATH: {
				FilePathDatabase repository = (FilePathDatabase) target;
				final String path = (String) payload;
				ConcurrentHashMap<String, String> cache = repository.pathCache;
				SQLitePreparedStatement state_delete = null;
				SQLitePreparedStatement state = null;
				// Initialization must come before the null check. If the database is still null
				// afterwards, the write is dropped without touching the cache.
				repository.ensureInitialized();
				if (repository.database == null) {
					return;
				}

				try {
					if (path != null) {
						// The delete by path runs first, so the file path is not left attached to
						// an older document key when it is stored under the new one.
						state_delete = repository.database.executeFast("DELETE FROM paths WHERE path = ?");
						state_delete.bindString(1, path);
						state_delete.step();
						state = repository.database.executeFast("REPLACE INTO paths VALUES(?, ?, ?, ?, ?)");
						state.requery();
						state.bindLong(1, documentId);
						state.bindInteger(2, dcId);
						state.bindInteger(3, type);
						state.bindString(4, path);
						state.bindInteger(5, maxId);
						state.step();
						state.dispose();
						// The cache key joins the three ids with underscores; for example,
						// document 42, dc 2, type 1 gives "42_2_1".
						cache.put(documentId + "_" + dcId + "_" + type, path);
					} else {
						repository.database.executeFast("DELETE FROM paths WHERE document_id = " + documentId + " AND dc_id = " + dcId + " AND type = " + type).stepThis().dispose();
						// A null path deletes the row by key and caches the "~null~" marker. The
						// key is then recorded as having no path rather than being missing from
						// the cache.
						cache.put(documentId + "_" + dcId + "_" + type, "~null~");
					}
				} catch (SQLiteException e) {
					FileLog.e(e);
				} finally {
					if (state_delete != null) {
						state_delete.dispose();
					}
					if (state != null) {
						state.dispose();
					}
				}
				break;
			}
			case KIND_UPDATE_MESSAGE_REPLIES_DATA: {
				MessagesStorage storage = (MessagesStorage) target;
				ArrayList repliers = (ArrayList) payload;
				SQLitePreparedStatement state = null;
				SQLiteCursor cursor = null;
				try {
					// rows are stored under the negated id
					long channelId = -documentId;
					state = storage.database.executeFast("UPDATE messages_v2 SET replies_data = ? WHERE mid = ? AND uid = ?");
					// This reads the current serialized replies blob for message id dcId under the
					// negated channel id.
					cursor = storage.database.queryFinalized(String.format(Locale.ENGLISH, "SELECT replies_data FROM messages_v2 WHERE mid = %d AND uid = %d", dcId, channelId));
					TLRPC.MessageReplies replies = null;
					if (cursor.next()) {
						NativeByteBuffer data = cursor.byteBufferValue(0);
						if (data != null) {
							replies = TLRPC.MessageReplies.TLdeserialize(data, data.readInt32(false), false);
							data.reuse();
						}
					}
					// The cursor is disposed and nulled before the update, so finally does not
					// dispose it again.
					cursor.dispose();
					cursor = null;

					// If there is no row or the stored blob is null, nothing is written.
					if (replies != null) {
						// type is a signed delta and the result never goes below zero; for
						// example, 1 reply with type -3 gives -2, which is clamped to 0.
						replies.replies += type;
						if (replies.replies < 0) {
							replies.replies = 0;
						}
						if (repliers != null) {
							replies.recent_repliers = repliers;
							// Setting flag value 2 marks recent_repliers as present, so the list
							// is included when the object is serialized.
							replies.flags |= 2;
						}
						// A maxId of 0 means the stored max_id is left unchanged.
						if (maxId != 0) {
							replies.max_id = maxId;
						}
						state.requery();
						NativeByteBuffer data = new NativeByteBuffer(replies.getObjectSize());
						replies.serializeToStream(data);
						state.bindByteBuffer(1, data);
						state.bindInteger(2, dcId);
						state.bindLong(3, channelId);
						state.step();
						data.reuse();
					}
				} catch (Exception e) {
					storage.logError(e, true);
				} finally {
					if (state != null) {
						state.dispose();
					}
					if (cursor != null) {
						cursor.dispose();
					}
				}
				break;
			}
		}
	}
}
