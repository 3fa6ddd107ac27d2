/*
 * A sticker set load in progress, handed to MediaDataController's loaders (BackgroundTask kinds
 * 21 and 22).
 */
package org.telegram.messenger;

public class StickerSetRequest {
}
