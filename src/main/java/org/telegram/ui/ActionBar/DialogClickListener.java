/*
 * A button listener of an alert.
 */
package org.telegram.ui.ActionBar;

import android.content.DialogInterface;

public interface DialogClickListener extends DialogInterface.OnClickListener {
}
