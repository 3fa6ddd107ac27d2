/*
 * Language names for the translation views, and the hand-over of a translation result.
 */
package org.telegram.ui.Components;

import java.util.Locale;

public class TranslateHelper {

    public String translatedText;
    public boolean translated;

    /** The display name of a language code, in the app's language. */
    public static String getTranslatedText(String language, boolean[] toFlags, boolean[] fromFlags) {
        if (language == null) {
            return null;
        }
        return new Locale(language).getDisplayLanguage(Locale.getDefault());
    }

    /** The name with its first letter capitalised. */
    public static String getLanguageName(String name) {
        if (name == null || name.isEmpty()) {
            return name;
        }
        return name.substring(0, 1).toUpperCase() + name.substring(1);
    }

    public static void onTranslationResult(TranslateHelper helper, String text, Boolean translated) {
        helper.translatedText = text;
        helper.translated = translated != null && translated;
    }

    /** The translated text with its entities; the original stands when no translation came. */
    public static org.telegram.tgnet.TLRPC.TL_textWithEntities mergeEntities(org.telegram.tgnet.TLRPC.TL_textWithEntities translated, org.telegram.tgnet.TLRPC.TL_textWithEntities original) {
        return translated != null ? translated : original;
    }
}
