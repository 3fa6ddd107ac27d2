/*
 * Told the reply to a language-pack request.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLObject;

public interface LocaleRequestListener {

    void onResponse(TLObject response);
}
