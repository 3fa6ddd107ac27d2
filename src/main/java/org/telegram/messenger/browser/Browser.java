/*
 * Links: isInternalUrl tells links that the app opens itself (the tg: scheme and t.me links) from
 * those a browser opens.
 */
package org.telegram.messenger.browser;

import android.net.Uri;

public class Browser {

    public static boolean isInternalUrl(String url, boolean[] forceBrowser) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("tg".equalsIgnoreCase(scheme)) {
            return true;
        }
        String host = uri.getHost();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && host != null
                && ("t.me".equalsIgnoreCase(host) || host.toLowerCase().endsWith(".t.me"));
    }

    /** Opens the link in the device's browser. */
    public static void openUrl(android.content.Context context, String url) {
        try {
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url));
            if (!(context instanceof android.app.Activity)) {
                intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            org.telegram.messenger.FileLog.e(e);
        }
    }

    /** A link's opening progress, shown while the app resolves it. */
    public static class Progress {
    }
}
