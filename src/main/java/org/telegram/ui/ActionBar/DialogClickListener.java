/*
 * A dialog button's listener, as the alert helpers take it: a tap on a dialog's button.
 */
package org.telegram.ui.ActionBar;

import android.content.DialogInterface;

public interface DialogClickListener extends DialogInterface.OnClickListener {
}
