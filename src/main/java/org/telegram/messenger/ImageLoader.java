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
}
