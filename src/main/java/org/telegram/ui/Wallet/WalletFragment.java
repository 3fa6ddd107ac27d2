/*
 * The wallet screen: it keeps the wallet's balance, and learns from onKeyMismatch that the server
 * no longer accepts the wallet's key, so the key has to be set up again.
 */
package org.telegram.ui.Wallet;

import android.content.Context;
import android.widget.FrameLayout;
import android.view.View;

import org.telegram.ui.ActionBar.BaseFragment;

public class WalletFragment extends BaseFragment {

    public long balance;
    public boolean keyMismatch;

    @Override
    public View createView(Context context) {
        return fragmentView = new FrameLayout(context);
    }

    public long getBalance() {
        return balance;
    }

    public void onKeyMismatch() {
        keyMismatch = true;
    }
}
