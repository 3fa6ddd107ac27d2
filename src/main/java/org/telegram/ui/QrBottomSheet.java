/*
 * The sheet that shows a QR code to scan; the phone-number check keeps it open while the
 * credential request runs.
 */
package org.telegram.ui;

import android.content.Context;

import org.telegram.ui.ActionBar.ActionBarLayout2;

public class QrBottomSheet extends ActionBarLayout2 {

    public QrBottomSheet(Context context) {
        super(context, false);
    }
}
