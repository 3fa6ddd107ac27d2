/*
 * The wallet passcode entry: its field, the code length and the check in progress.
 */
package org.telegram.ui.Wallet;

import android.widget.EditText;

public class WalletPasscodeView {
    public boolean isChecking;
    public int codeLength;
    public EditText codeField;

    public void checkCode(String code) {
    }
}
