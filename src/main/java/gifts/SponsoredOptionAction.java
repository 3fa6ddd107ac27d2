/*
 * The star-gift purchase/resale action: handleResult takes a finished request back from its
 * callback. Only the progress dialog it was shown under is closed here; the gift sheets that would
 * show the bought gift or the error are not part of this build.
 */
package gifts;

import org.telegram.messenger.browser.Browser;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.ActionBarDialog;

public class SponsoredOptionAction {

    public static void handleResult(SponsoredOptionAction action, Browser.Progress progress, ActionBarDialog progressDialog, TLObject response, TL_stars.TL_starGiftUnique gift, TLRPC.TL_error error, long peerId, CharSequence text) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /** The answer to saving (or unsaving) a gift on a profile; the gift sheets are not part of this build either. */
    public static void handleSaveResponse(SponsoredOptionAction action, TLObject response, String text, TL_stars.InputSavedStarGift gift, TLRPC.TL_error error, long peerId) {
    }
}
