/*
 * An account's controller for chat-level work (translations, names); compare orders name entries
 * by their primary text with the locale's collator.
 */
package org.telegram.messenger;

import android.icu.text.Collator;

public class ChatController extends BaseController {

    public ChatController(int num) {
        super(num);
    }

    public static int compare(Collator collator, StringBundle a, StringBundle b) {
        return collator.compare(a.primary != null ? a.primary : "", b.primary != null ? b.primary : "");
    }

    /* Translations asked for and not yet saved. */
    public final java.util.ArrayList<PendingTranslation> pendingTranslations = new java.util.ArrayList<>();
}
