/*
 * The sheet that renames a sticker set: the title view and the set.
 */
package org.telegram.ui.Components;

import android.widget.TextView;

import org.telegram.tgnet.TLRPC;

public class StickerRenameSheet {

    public TextView titleView;
    public TLRPC.TL_messages_stickerSet stickerSet;
}
