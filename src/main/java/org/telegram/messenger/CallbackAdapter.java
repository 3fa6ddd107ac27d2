/*
 * Adapter implementing two callback interfaces over three untyped values whose meaning depends on
 * which callback fires. onListResult treats them as a list query, its delegate and a result
 * callback for MediaDataController. run treats the owner as AccountInstance2 and the values as a
 * Uri, a list and a DialogIdCallback. Using an instance through the other interface fails with a
 * ClassCastException.
 */
package org.telegram.messenger;

import android.net.Uri;

import java.util.ArrayList;

import org.telegram.ui.DialogIdCallback;

public final class CallbackAdapter implements ListResultCallback, LongResultCallback {

    public final BaseController owner;
    public final Object first;
    public final Object second;
    public final Object third;

    public CallbackAdapter(BaseController owner, Object first, Object second, Object third) {
        this.owner = owner;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void onListResult(String str, ArrayList arrayList) {
        MediaDataController.processListResult((MediaDataController) owner, (ListQuery) first, (ListQueryDelegate) second, (AiResultCallback) third, arrayList, str);
    }

    @Override
    public void run(long dialogId) {
        AccountInstance2 ai = (AccountInstance2) owner;
        Uri uri = (Uri) first;
        ArrayList arrayList = (ArrayList) second;
        DialogIdCallback callback = (DialogIdCallback) third;
        // A non-zero id is sent with its sign flipped; for example, 5 goes to sendToDialog(-5,
        // ...). Zero skips sending and reports 0 to the callback.
        if (dialogId != 0) {
            ai.sendToDialog(-dialogId, uri, arrayList, callback);
            return;
        }
        callback.run(0L);
    }
}
