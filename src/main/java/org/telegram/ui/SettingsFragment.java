/*
 * A settings screen: its options write to the account's main settings.
 */
package org.telegram.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;

import org.telegram.messenger.MessagesController;
import org.telegram.ui.ActionBar.BaseFragment;

public class SettingsFragment extends BaseFragment {
    /**
     * Set after BaseFragment's constructor has run, so it uses whatever currentAccount holds by
     * then.
     */
    public final SharedPreferences settings = MessagesController.getMainSettings(currentAccount);

    @Override
    public View createView(Context context) {
        // Kept in fragmentView, the field BaseFragment holds the screen's root in. The root is an
        // empty layout.
        fragmentView = new LinearLayout(context);
        return fragmentView;
    }
}
