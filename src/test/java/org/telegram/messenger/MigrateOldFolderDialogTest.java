/*
 * Shows the folder-migration dialog over a fragment in a launch activity and checks that it can
 * only be closed by its own button and how its content is laid out. The button is clicked twice.
 * The first click has no storage permissions granted, so it must request them with code 4 and
 * start no service. The second click comes after the permissions are granted, so it must start
 * FilesMigrationService, close the dialog and clear the static currentSheet reference. The test
 * sets currentSheet before showing the dialog, so the final null check shows the dialog cleared it
 * itself.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.MigrationHostFragment;

@RunWith(RobolectricTestRunner.class)
public class MigrateOldFolderDialogTest {

    /**
     * The permissions the button asks for; assertArrayEquals compares element by element, so this
     * order must match the request exactly.
     */
    private static final String[] PERMISSIONS = {"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO",
            "android.permission.READ_MEDIA_AUDIO", "android.permission.WRITE_EXTERNAL_STORAGE"};

    @Test
    public void buttonAsksForAccessThenStartsTheMove() {
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        MigrationHostFragment fragment = new MigrationHostFragment();
        activity.presentFragment(fragment);
        MigrateOldFolderDialog dialog = new MigrateOldFolderDialog(fragment);
        FilesMigrationService.currentSheet = dialog;
        dialog.show();
        // Runs the main-looper work that show() posted, so the view tree exists before it is
        // inspected.
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.canDismissWithSwipe());
        assertFalse(dialog.canDismissWithTouchOutside());
        // The content sits in a LinearLayout inside a ScrollView at index 0 of the container.
        // Child 0 is a 144dp-high block, child 1 is the title and child 3 is the 48dp button.
        LinearLayout content = (LinearLayout) ((ScrollView) dialog.getContainerView().getChildAt(0)).getChildAt(0);
        assertEquals(AndroidUtilities.dp(144), content.getChildAt(0).getLayoutParams().height);
        assertEquals("Move your files", ((TextView) content.getChildAt(1)).getText().toString());
        TextView button = (TextView) content.getChildAt(3);
        assertEquals(AndroidUtilities.dp(48), button.getLayoutParams().height);

        // With nothing granted, the click must stop at a permission request, so no service has
        // been started yet.
        button.performClick();
        assertArrayEquals(PERMISSIONS, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertEquals(4, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertNull(shadowOf(activity.getApplication()).getNextStartedService());

        // The second click needs every one of these permissions granted to go past the request and
        // start the move.
        shadowOf(activity.getApplication()).grantPermissions(PERMISSIONS);
        button.performClick();
        Intent started = shadowOf(activity.getApplication()).getNextStartedService();
        assertEquals(FilesMigrationService.class.getName(), started.getComponent().getClassName());
        assertFalse(dialog.isShowing());
        assertNull(FilesMigrationService.currentSheet);
    }
}
