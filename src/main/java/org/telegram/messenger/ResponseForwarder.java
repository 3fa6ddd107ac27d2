/*
 * Request callback that moves a language-pack response onto the UI thread. It wraps the response,
 * together with the stored LocaleController, key, target, state, count and completion, in a
 * LangPackRunnable. Only the response object is passed on; the error argument is not forwarded.
 */
package org.telegram.messenger;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class ResponseForwarder implements RequestDelegate {
    public final int type;
    public final LocaleController first;
    public final String key;
    public final PendingLangRequest second;
    public final LanguageInfo third;
    public final int count;
    public final LangPackCallback fourth;

    public ResponseForwarder(final LocaleController first, final String key, final PendingLangRequest second, final LanguageInfo third, final int count, final LangPackCallback fourth, final int type) {
        this.type = type;
        this.first = first;
        this.key = key;
        this.second = second;
        this.third = third;
        this.count = count;
        this.fourth = fourth;
    }

    @Override
    public final void run(final TLObject tlObject, final TLRPC.TL_error tl_error) {
        // The type codes are swapped on the way: type 0 creates a LangPackRunnable of type 1, and
        // any other type creates one of type 0.
        if (this.type != 0) {
            AndroidUtilities.runOnUIThread(new LangPackRunnable(this.first, this.key, this.second, tlObject, this.third, this.count, this.fourth, 0));
            return;
        }
        AndroidUtilities.runOnUIThread(new LangPackRunnable(this.first, this.key, this.second, tlObject, this.third, this.count, this.fourth, 1));
    }
}
