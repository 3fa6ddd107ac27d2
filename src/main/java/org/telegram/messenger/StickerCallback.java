/*
 * Told when recent stickers have loaded (handed to MediaDataController.loadRecentStickers).
 */
package org.telegram.messenger;

public interface StickerCallback {
}
