/*
 * Image loading state shared by all accounts: the progress of files being loaded.
 */
package org.telegram.messenger;

import java.util.concurrent.ConcurrentHashMap;

public class ImageLoader {

    private static volatile ImageLoader instance;

    private final ConcurrentHashMap<String, Float> fileProgresses = new ConcurrentHashMap<>();

    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (ImageLoader.class) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    public Float getFileProgress(String fileName) {
        return fileName == null ? null : fileProgresses.get(fileName);
    }

    public void setFileProgress(String fileName, float progress) {
        fileProgresses.put(fileName, progress);
    }

    /** The blurred preview drawn from a stripped thumbnail of the sizes, or null. */
    public static android.graphics.drawable.Drawable createStripedBitmap(java.util.ArrayList<org.telegram.tgnet.TLRPC.PhotoSize> sizes) {
        org.telegram.tgnet.TLRPC.TL_photoStrippedSize stripped = FileLoader.getStrippedPhotoSize(sizes);
        if (stripped == null || stripped.bytes == null) {
            return null;
        }
        android.graphics.Bitmap bitmap = android.graphics.BitmapFactory.decodeByteArray(stripped.bytes, 0, stripped.bytes.length);
        return bitmap == null ? null : new android.graphics.drawable.BitmapDrawable(ApplicationContextHolder.applicationContext.getResources(), bitmap);
    }
}
