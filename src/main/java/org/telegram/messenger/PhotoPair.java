/*
 * A profile photo of a contact change: the big and the small file locations.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class PhotoPair {

    public final TLRPC.FileLocation big;
    public final TLRPC.FileLocation small;

    public PhotoPair(TLRPC.FileLocation big, TLRPC.FileLocation small) {
        this.big = big;
        this.small = small;
    }
}
