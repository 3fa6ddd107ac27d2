/*
 * The sheet to choose a gift from; the gifts on offer come from the server, a stand-in here.
 */
package org.telegram.ui.Gifts;

import android.app.Dialog;
import android.content.Context;

public class GiftPickerSheet extends Dialog {
    public GiftPickerSheet(Context context) {
        super(context);
    }
}
