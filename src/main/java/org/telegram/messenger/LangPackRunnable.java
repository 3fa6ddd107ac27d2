/*
 * Finishes a language-pack difference request. It clears the matching pending-request entry, then
 * either applies the received difference for the given language and version or simply runs the
 * callback. Both type values follow exactly the same steps.
 */
package org.telegram.messenger;

import java.util.HashMap;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class LangPackRunnable implements Runnable {
    public final int type;
    public final LocaleController localeController;
    public final String key;
    public final PendingLangRequest pending;
    public final TLObject response;
    public final LanguageInfo language;
    public final int version;
    public final LangPackCallback callback;

    /**
     * The type chooses the branch in run. The other arguments are stored unchanged for run to use.
     */
    public LangPackRunnable(LocaleController controller, String key, PendingLangRequest pendingRequest, TLObject tLObject, LanguageInfo languageInfo, int version, LangPackCallback langPackCallback, int type) {
        this.type = type;
        this.localeController = controller;
        this.key = key;
        this.pending = pendingRequest;
        this.response = tLObject;
        this.language = languageInfo;
        this.version = version;
        this.callback = langPackCallback;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0: {
                HashMap map = this.localeController.pendingRequests;
                // Removal is by identity. A newer request registered under the same key after this
                // one is left in place, and only this request's own entry is cleared.
                if (map.get(this.key) == this.pending) {
                    map.remove(this.key);
                }
                // A null response means no difference arrived, so the callback runs directly.
                // Otherwise the callback is handed to applyLangPackDifference together with the
                // cast difference.
                if (this.response != null) {
                    TLRPC.TL_langPackDifference difference = (TLRPC.TL_langPackDifference) this.response;
                    this.localeController.applyLangPackDifference(this.language, difference, this.version, true, this.callback);
                } else {
                    this.callback.run();
                }
                return;
            }
            default: {
                // Same steps as type 0: clear by identity, then apply the difference or run the
                // callback.
                HashMap map = this.localeController.pendingRequests;
                if (map.get(this.key) == this.pending) {
                    map.remove(this.key);
                }
                if (this.response != null) {
                    TLRPC.TL_langPackDifference difference = (TLRPC.TL_langPackDifference) this.response;
                    this.localeController.applyLangPackDifference(this.language, difference, this.version, true, this.callback);
                } else {
                    this.callback.run();
                }
                return;
            }
        }
    }
}
