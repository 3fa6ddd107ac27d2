/*
 * Builds the app's standard alerts. Only the mute alert is here: it asks once and, on Mute, mutes
 * the dialog for good (notify2_ = 2) and tells the server through NotificationsController.
 */
package org.telegram.ui.Components;

import android.app.Dialog;

import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationsController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.BaseFragment;

public class AlertsCreator {

    public static Dialog createMuteAlert(long dialogId, long topicId, BaseFragment fragment, ActionBarDelegate resourcesProvider) {
        int account = fragment.getCurrentAccount();
        return new AlertDialog.Builder(fragment.getParentActivity(), 0, resourcesProvider)
                .setPositiveButton(LocaleController.getString(R.string.MuteNotifications), (dialog, which) -> {
                    MessagesController.getInstance(account).notificationsPreferences.edit().putInt("notify2_" + dialogId, 2).commit();
                    NotificationsController.getInstance(account).updateServerNotificationsSettings(dialogId, topicId, true);
                })
                .setNegativeButton(LocaleController.getString(R.string.Cancel), null)
                .dialog;
    }
}
