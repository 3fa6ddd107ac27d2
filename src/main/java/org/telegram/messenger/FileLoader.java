/*
 * Per-account file loading: the names and local paths of photo sizes and documents, the
 * choice of a photo size, and the loads in progress. The download itself is plain: loadFile
 * records the request and nothing is fetched.
 */
package org.telegram.messenger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public class FileLoader {

    private static final FileLoader[] instances = new FileLoader[UserConfig.MAX_ACCOUNT_COUNT];

    public final int currentAccount;
    public final HashSet<String> loadingFiles = new HashSet<>();
    public final ArrayList<Object[]> loadRequests = new ArrayList<>();

    public static synchronized FileLoader getInstance(int account) {
        if (instances[account] == null) {
            instances[account] = new FileLoader(account);
        }
        return instances[account];
    }

    public FileLoader(int account) {
        currentAccount = account;
    }

    public static TLRPC.PhotoSize getClosestPhotoSizeWithSize(ArrayList<TLRPC.PhotoSize> sizes, int side) {
        return getClosestPhotoSizeWithSize(sizes, side, false, null, false);
    }

    /**
     * The size whose longer (or, with byMinSide, shorter) side is closest to side from above,
     * else the largest; stripped and path thumbnails only when ignoreStripped is false and
     * nothing else is there.
     */
    public static TLRPC.PhotoSize getClosestPhotoSizeWithSize(ArrayList<TLRPC.PhotoSize> sizes, int side, boolean byMinSide, TLRPC.PhotoSize toIgnore, boolean ignoreStripped) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        TLRPC.PhotoSize closest = null;
        int closestSide = 0;
        for (TLRPC.PhotoSize size : sizes) {
            if (size == null || size == toIgnore) {
                continue;
            }
            boolean thumbOnly = size instanceof TLRPC.TL_photoStrippedSize || size instanceof TLRPC.TL_photoPathSize;
            if (thumbOnly) {
                if (closest == null && !ignoreStripped) {
                    closest = size;
                }
                continue;
            }
            int s = byMinSide ? Math.min(size.w, size.h) : Math.max(size.w, size.h);
            boolean closestThumb = closest == null || closest instanceof TLRPC.TL_photoStrippedSize || closest instanceof TLRPC.TL_photoPathSize;
            if (closestThumb
                    || (closestSide > side && s >= side && s < closestSide)
                    || (closestSide < side && s > closestSide)) {
                closest = size;
                closestSide = s;
            }
        }
        return closest;
    }

    public static TLRPC.TL_photoStrippedSize getStrippedPhotoSize(ArrayList<TLRPC.PhotoSize> sizes) {
        if (sizes != null) {
            for (TLRPC.PhotoSize size : sizes) {
                if (size instanceof TLRPC.TL_photoStrippedSize) {
                    return (TLRPC.TL_photoStrippedSize) size;
                }
            }
        }
        return null;
    }

    public static String getDocumentFileName(TLRPC.Document document) {
        if (document != null) {
            for (TLRPC.DocumentAttribute attribute : document.attributes) {
                if (attribute instanceof TLRPC.TL_documentAttributeFilename) {
                    return attribute.file_name;
                }
            }
        }
        return "";
    }

    /** The name the file of a photo size or document is kept under; "" for anything else. */
    public static String getAttachFileName(TLObject attach) {
        if (attach instanceof TLRPC.Document) {
            TLRPC.Document document = (TLRPC.Document) attach;
            String name = getDocumentFileName(document);
            int dot = name.lastIndexOf('.');
            String ext = dot >= 0 ? name.substring(dot) : "";
            return document.dc_id + "_" + document.id + ext;
        } else if (attach instanceof TLRPC.PhotoSize) {
            TLRPC.PhotoSize size = (TLRPC.PhotoSize) attach;
            if (size.location == null || size instanceof TLRPC.TL_photoStrippedSize || size instanceof TLRPC.TL_photoPathSize) {
                return "";
            }
            return size.location.volume_id + "_" + size.location.local_id + ".jpg";
        }
        return "";
    }

    public static File getDirectory(boolean cache) {
        File dir = cache ? ApplicationContextHolder.applicationContext.getCacheDir()
                : new File(ApplicationContextHolder.applicationContext.getFilesDir(), "media");
        dir.mkdirs();
        return dir;
    }

    public File getPathToAttach(TLObject attach) {
        return getPathToAttach(attach, false);
    }

    /** The local file of a photo size or document: in the cache folder, or the media folder. */
    public File getPathToAttach(TLObject attach, boolean forceCache) {
        String name = getAttachFileName(attach);
        if (name.isEmpty()) {
            name = "unnamed";
        }
        return new File(getDirectory(forceCache || attach instanceof TLRPC.PhotoSize), name);
    }

    public boolean isLoadingFile(String fileName) {
        return fileName != null && loadingFiles.contains(fileName);
    }

    public void loadFile(TLRPC.Document document, Object parentObject, int priority, int cacheType) {
        if (document == null) {
            return;
        }
        loadRequests.add(new Object[]{document, parentObject, priority, cacheType});
        loadingFiles.add(getAttachFileName(document));
    }

    public void cancelLoadFile(TLRPC.Document document) {
        if (document != null) {
            loadingFiles.remove(getAttachFileName(document));
        }
    }

    public static final int MEDIA_DIR_CACHE = 4;

    /** The folder of a media type: the cache folder for MEDIA_DIR_CACHE (files fetched from the web), else the media folder. */
    public static File getDirectory(int type) {
        return getDirectory(type == MEDIA_DIR_CACHE);
    }

    public static TLRPC.PhotoSize getClosestPhotoSizeWithSize(ArrayList<TLRPC.PhotoSize> sizes, int side, boolean byMinSide) {
        return getClosestPhotoSizeWithSize(sizes, side, byMinSide, null, false);
    }

    /** The subtype of a MIME type ("audio/ogg" gives "ogg"), or "" when there is none. */
    public static String getMimeTypePart(String mime) {
        int slash = mime == null ? -1 : mime.lastIndexOf('/');
        return slash < 0 ? "" : mime.substring(slash + 1);
    }

    /* File names handed to checkLoadingFile, in order. */
    public final ArrayList<String> checkedFiles = new ArrayList<>();

    public static void checkLoadingFile(FileLoader loader, String fileName) {
        loader.checkedFiles.add(fileName);
    }

    public static void cancelLoadingFile(FileLoader loader, String fileName) {
        loader.loadingFiles.remove(fileName);
    }

    public static void removeLoadingFile(FileLoader loader, String fileName) {
        loader.loadingFiles.remove(fileName);
    }

    /* Documents handed on by FileLoadTask2: {document, preload, loaded (true) or updated (false)}. */
    public final ArrayList<Object[]> documentEvents = new ArrayList<>();

    public static void onDocumentLoad(FileLoader loader, TLRPC.Document document, boolean preload) {
        loader.documentEvents.add(new Object[]{document, preload, true});
    }

    public static void onDocumentUpdate(FileLoader loader, TLRPC.Document document, boolean preload) {
        loader.documentEvents.add(new Object[]{document, preload, false});
    }
}
