/*
 * A channel's preview in a list: it shows the newest messages of the channel as the local cache
 * holds them. onMessagesLoaded hands it the messages that ChannelHistoryLoader read.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;

import org.telegram.messenger.MessagesStorage;
import org.telegram.tgnet.TLRPC;

public class ChannelPreviewCell extends FrameLayout {

    public final ArrayList<TLRPC.Message> messages = new ArrayList<>();
    public long chatId;
    public int anchorMessageId;
    public int requestedCount;

    public ChannelPreviewCell(Context context) {
        super(context);
    }

    public static void onMessagesLoaded(ChannelPreviewCell cell, int count, ArrayList<TLRPC.Message> loaded, long chatId, int anchorMessageId, MessagesStorage storage) {
        cell.requestedCount = count;
        cell.chatId = chatId;
        cell.anchorMessageId = anchorMessageId;
        cell.messages.clear();
        cell.messages.addAll(loaded);
        cell.invalidate();
    }
}
