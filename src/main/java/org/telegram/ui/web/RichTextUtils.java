/*
 * Rich text edits of instant-view pages.
 */
package org.telegram.ui.web;

import org.telegram.tgnet.tl.TL_iv;

public class RichTextUtils {
    /**
     * The text without the anchor of the given name (its text stays): what an anchor's own
     * reference shows.
     */
    public static TL_iv.RichText stripAnchor(TL_iv.RichText text, String prefix, String name) {
        if (text instanceof TL_iv.textAnchor) {
            TL_iv.textAnchor anchor = (TL_iv.textAnchor) text;
            if (anchor.name != null && anchor.name.equalsIgnoreCase(name)) {
                return stripAnchor(anchor.text, prefix, name);
            }
        } else if (text instanceof TL_iv.textConcat) {
            TL_iv.textConcat concat = new TL_iv.textConcat();
            for (TL_iv.RichText part : ((TL_iv.textConcat) text).texts) {
                concat.texts.add(stripAnchor(part, prefix, name));
            }
            return concat;
        }
        return text;
    }
}
