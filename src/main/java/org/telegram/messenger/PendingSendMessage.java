/*
 * A message about to be sent: its media, the dialog, the message it replies to and the send
 * flags. create builds one from the values its callers pass.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class PendingSendMessage {
    public long peer;
    public MessageObject replyToMsg;
    public boolean notify;
    public int scheduleDate;
    public TLRPC.MessageMedia media;

    /** A message carrying the given media to a dialog, replying to replyTo. */
    public static PendingSendMessage create(TLRPC.MessageMedia media, long peer, MessageObject replyTo, Object a, Object b,
                                            Object c, boolean notify, int scheduleDate, int flags) {
        PendingSendMessage message = new PendingSendMessage();
        message.media = media;
        message.peer = peer;
        message.replyToMsg = replyTo;
        message.notify = notify;
        message.scheduleDate = scheduleDate;
        return message;
    }
}
