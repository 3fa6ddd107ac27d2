/*
 * Hands the reply to a language-pack request (mode 0 or 1) to its listener on the UI thread.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;

public final class LocaleResponseRunnable implements Runnable {

    public final LocaleController localeController;
    public final String text;
    public final LocaleRequestInfo info;
    public final TLObject response;
    public final LocaleRequestParams params;
    public final int intValue;
    public final LocaleRequestListener listener;
    public final int mode;

    public LocaleResponseRunnable(LocaleController localeController, String text, LocaleRequestInfo info, TLObject response,
                                  LocaleRequestParams params, int intValue, LocaleRequestListener listener, int mode) {
        this.localeController = localeController;
        this.text = text;
        this.info = info;
        this.response = response;
        this.params = params;
        this.intValue = intValue;
        this.listener = listener;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onResponse(response);
        }
    }
}
