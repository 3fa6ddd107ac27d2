/*
 * Told the cloud password proof once the user's password was checked, to finish what needed it.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public interface SrpCallback {
    void onSrpCheck(TLRPC.TL_inputCheckPasswordSRP srp);
}
