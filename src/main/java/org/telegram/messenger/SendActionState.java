/*
 * Mutable holder for a send-message action with its dialog and thread ids.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public final class SendActionState {
    public long dialogId;
    public long threadId;
    public TLRPC.SendMessageAction action;
}
