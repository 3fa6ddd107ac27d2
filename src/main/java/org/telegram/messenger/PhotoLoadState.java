/*
 * Holds a loaded photo and its path in volatile fields that other threads can read, plus a
 * CountDownLatch.
 */
package org.telegram.messenger;

import java.util.concurrent.CountDownLatch;

import org.telegram.tgnet.TLRPC;

public final class PhotoLoadState {
    public volatile TLRPC.TL_photo photo;
    public volatile String path;
    public CountDownLatch loadLatch;
}
