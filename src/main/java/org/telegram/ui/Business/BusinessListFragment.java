/*
 * A business settings list screen of one account.
 */
package org.telegram.ui.Business;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.ActionBar.BaseFragment;

/**
 * A screen with an empty FrameLayout as its whole view.
 */
public class BusinessListFragment extends BaseFragment {

    /**
     * Reads currentAccount, which the fragment gets from BaseFragment, so outside code can ask
     * which account it serves; a null fragment throws NullPointerException.
     */
    public static int getAccount(BusinessListFragment fragment) {
        return fragment.currentAccount;
    }

    @Override
    public View createView(Context context) {
        fragmentView = new FrameLayout(context);
        return fragmentView;
    }
}
