/*
 * Link helpers: adds query parameters to a link.
 */
package urls;

import android.net.Uri;

import java.util.Map;

public final class FileIo {

    private FileIo() {
    }

    /**
     * Each map entry becomes an encoded query parameter, added after any the link already has, in
     * the map's iteration order; an empty map adds nothing.
     */
    public static String appendParams(String url, Map<String, String> params) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            builder.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        return builder.build().toString();
    }
}
