/*
 * Reads a chat's full info from the account cache (chat_settings_v2) on the storage queue and
 * posts chatInfoDidLoad on the UI thread with the info and the asking screen's guid. Nothing is
 * posted for a chat with no stored info: that info would come from the server.
 */
package org.telegram.messenger;

import org.telegram.SQLite.SQLiteCursor;
import org.telegram.tgnet.NativeByteBuffer;
import org.telegram.tgnet.TLRPC;

public final class LoadChatFullTask implements Runnable {
    public final MessagesStorage storage;
    public final long chatId;
    public final boolean isChannel;
    public final int classGuid;

    public LoadChatFullTask(MessagesStorage storage, long chatId, boolean isChannel, int classGuid) {
        this.storage = storage;
        this.chatId = chatId;
        this.isChannel = isChannel;
        this.classGuid = classGuid;
    }

    @Override
    public void run() {
        TLRPC.ChatFull info = null;
        try {
            SQLiteCursor cursor = storage.getDatabase().queryFinalized("SELECT info FROM chat_settings_v2 WHERE uid = ?", chatId);
            if (cursor.next()) {
                NativeByteBuffer data = cursor.byteBufferValue(0);
                if (data != null) {
                    info = TLRPC.ChatFull.TLdeserialize(data, data.readInt32(false), false);
                    data.reuse();
                }
            }
            cursor.dispose();
        } catch (Exception e) {
            FileLog.e(e);
        }
        if (info == null) {
            return;
        }
        TLRPC.ChatFull result = info;
        AndroidUtilities.runOnUIThread(() -> storage.getNotificationCenter().postNotificationName(NotificationCenter.chatInfoDidLoad, result, classGuid));
    }
}
