/*
 * Per-account download bookkeeping: hands out observer tags, keeps the observers of each file
 * name, and answers what may load without a tap (the current mask: bit 1 photos, and the
 * largest size that loads by itself).
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.HashMap;

public class DownloadController {

    private static final DownloadController[] instances = new DownloadController[UserConfig.MAX_ACCOUNT_COUNT];

    public final int currentAccount;
    public int currentDownloadMask = 1;
    public long maxAutoDownloadSize = 10 * 1024 * 1024;
    private int lastTag;
    private final HashMap<String, ArrayList<DownloadObserver>> loadingFileObservers = new HashMap<>();
    private final HashMap<DownloadObserver, String> observersByTag = new HashMap<>();

    public static synchronized DownloadController getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new DownloadController(account);
        }
        return instances[account];
    }

    public DownloadController(int account) {
        currentAccount = account;
    }

    public int generateObserverTag() {
        return ++lastTag;
    }

    public int getCurrentDownloadMask() {
        return currentDownloadMask;
    }

    /** Media of the type (a bit of the mask) and size loads without a tap. */
    public boolean canDownloadMedia(int type, long size) {
        return (currentDownloadMask & type) != 0 && size <= maxAutoDownloadSize;
    }

    public void addLoadingFileObserver(String fileName, MessageObject messageObject, DownloadObserver observer) {
        removeLoadingFileObserver(observer);
        ArrayList<DownloadObserver> list = loadingFileObservers.get(fileName);
        if (list == null) {
            list = new ArrayList<>();
            loadingFileObservers.put(fileName, list);
        }
        list.add(observer);
        observersByTag.put(observer, fileName);
    }

    public void removeLoadingFileObserver(DownloadObserver observer) {
        String fileName = observersByTag.remove(observer);
        if (fileName != null) {
            ArrayList<DownloadObserver> list = loadingFileObservers.get(fileName);
            if (list != null) {
                list.remove(observer);
                if (list.isEmpty()) {
                    loadingFileObservers.remove(fileName);
                }
            }
        }
    }

    public ArrayList<DownloadObserver> getLoadingFileObservers(String fileName) {
        ArrayList<DownloadObserver> list = loadingFileObservers.get(fileName);
        return list != null ? new ArrayList<>(list) : new ArrayList<>();
    }
}
