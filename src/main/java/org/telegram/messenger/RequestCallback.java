/*
 * Hands a network response to the UI thread together with the stored context its handler needs.
 * The type field picks the handler: 0 and 1 build a LangPackRunnable with that same mode,
 * and anything else builds a MediaResponseRunnable with mode 2. The media constructor always sets
 * type to 2.
 */
package org.telegram.messenger;

import org.telegram.tgnet.RequestDelegate;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;

public final class RequestCallback implements RequestDelegate {
    public final int type;
    public final Object owner;
    public final Object first;
    public final Object second;
    public final Object callback;
    public final int intValue;
    public final String text;

    public RequestCallback(LocaleController localeController, String text, PendingLangRequest info, LanguageInfo params, int intValue, LangPackCallback listener, int type) {
        this.type = type;
        this.owner = localeController;
        this.text = text;
        this.first = info;
        this.second = params;
        this.intValue = intValue;
        this.callback = listener;
    }

    /**
     * Only response is passed on; the error argument is never used.
     */
    @Override
    public final void run(TLObject response, TLRPC.TL_error error) {
        switch (type) {
            case 0: {
                LocaleController localeController = (LocaleController) this.owner;
                PendingLangRequest info = (PendingLangRequest) this.first;
                LanguageInfo params = (LanguageInfo) this.second;
                LangPackCallback listener = (LangPackCallback) this.callback;
                // Cases 0 and 1 differ only in the final mode argument, and their casts match what
                // the locale constructor stored.
                AndroidUtilities.runOnUIThread(new LangPackRunnable(localeController, this.text, info, response, params, this.intValue, listener, 0));
                return;
            }
            case 1: {
                LocaleController localeController = (LocaleController) this.owner;
                PendingLangRequest info = (PendingLangRequest) this.first;
                LanguageInfo params = (LanguageInfo) this.second;
                LangPackCallback listener = (LangPackCallback) this.callback;
                AndroidUtilities.runOnUIThread(new LangPackRunnable(localeController, this.text, info, response, params, this.intValue, listener, 1));
                return;
            }
            // The locale constructor needs type 0 or 1. Any other type sends a LocaleController
            // owner here, and the AccountInstance cast throws ClassCastException.
            default:
                AndroidUtilities.runOnUIThread(new MediaResponseRunnable((AccountInstance) this.owner, response, (TLRPC.InputFile) this.first, (TLRPC.InputMedia) this.second, (MediaUploadListener) this.callback, this.intValue, this.text, 2));
                return;
        }
    }

    public RequestCallback(AccountInstance accountInstance, TLRPC.InputFile inputFile, TLRPC.InputMedia inputMedia, MediaUploadListener listener, int intValue, String text) {
        this.type = 2;
        this.owner = accountInstance;
        this.first = inputFile;
        this.second = inputMedia;
        this.callback = listener;
        this.intValue = intValue;
        this.text = text;
    }
}
