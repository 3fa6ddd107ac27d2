/*
 * A failed wallet request's answer: applied to a wallet sheet's responder, it submits itself, with
 * its error code (26: the request was refused as bad, 27: it failed otherwise).
 */
package results;

import org.telegram.messenger.AiResultCallback;
import org.telegram.ui.Wallet.WalletSheet;

public final class ErrorResult implements AiResultCallback {
    public final int code;

    public ErrorResult(int code) {
        this.code = code;
    }

    @Override
    public void onResult(Object responder) {
        ((WalletSheet.Responder) responder).submit(this);
    }
}
