/*
 * Dialog whose constructor fixes it in one of two modes. Mode 0, built for a
 * MigrationHostFragment, shows a sticker, a title, a description and a button. It cannot be swiped
 * or tapped away, and requestMigrationPermissions starts FilesMigrationService once storage or
 * media access is held. Mode 1, built for an OverlayHostFragment, sets no content of its own; on
 * dismissal it detaches the fragment's listener, fades the overlay and restores the window mode.
 * Every override switches on mode, so parentFragment must be the type its mode expects.
 */
package org.telegram.messenger;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.ui.Components.LayoutHelper;

import org.telegram.ui.ActionBar.ActionBarLayout2;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.AnimatorEndListener;
import org.telegram.ui.Components.OverlayHostFragment;
import org.telegram.ui.Components.StickerImageView;
import org.telegram.ui.MigrationHostFragment;

public final class MigrateOldFolderDialog extends ActionBarLayout2 {
    /**
     * Set only by the constructors to 0 or 1; dismiss and the swipe and touch checks send anything
     * but 0 down the overlay path, while dismissInternal tests for 1 explicitly.
     */
    public final int mode;
    public final BaseFragment parentFragment;

    /**
     * Overlay mode: no custom view is set, and super receives true where the migration constructor
     * passes false.
     */
    public MigrateOldFolderDialog(OverlayHostFragment fragment, Context context) {
        super(context, true);
        this.mode = 1;
        this.parentFragment = fragment;
    }

    @Override
    public final void dismiss() {
        switch (this.mode) {
            case 0:
                super.dismiss();
                // Clears the static currentSheet so it no longer refers to this dismissed dialog.
                FilesMigrationService.currentSheet = null;
                return;
            default:
                super.dismiss();
                OverlayHostFragment fragment = (OverlayHostFragment) this.parentFragment;
                // The fragment stops listening first, is marked dismissed and redrawn, and then
                // its overlay fades to transparent over 200 ms with AnimatorEndListener(this, 1)
                // attached.
                fragment.notifier.removeListener(fragment.listener);
                fragment.dismissed = true;
                fragment.fragmentView.invalidate();
                fragment.overlayView.animate().setListener(new AnimatorEndListener(this, 1)).alpha(0.0f).setDuration(200L).start();
                return;
        }
    }

    @Override
    public void dismissInternal() {
        switch (this.mode) {
            case 1:
                super.dismissInternal();
                OverlayHostFragment fragment = (OverlayHostFragment) this.parentFragment;
                // Runs after the base teardown, restoring the window mode for the fragment's
                // activity and class guid and clearing its activeSheet.
                AndroidUtilities.restoreWindowMode(fragment.getParentActivity(), fragment.getClassGuid());
                fragment.activeSheet = null;
                return;
            default:
                super.dismissInternal();
                return;
        }
    }

    public MigrateOldFolderDialog(MigrationHostFragment fragment) {
        super(fragment.getParentActivity(), false);
        this.mode = 0;
        this.parentFragment = fragment;
        // Migration mode turns off outside-tap cancel here, and the overrides below also refuse
        // swipe and outside-touch dismissal.
        setCanceledOnTouchOutside(false);
        Activity parentActivity = fragment.getParentActivity();
        LinearLayout linearLayout = new LinearLayout(parentActivity);
        linearLayout.setOrientation(1);
        StickerImageView stickerImageView = new StickerImageView(parentActivity, this.currentAccount);
        stickerImageView.setStickerNum(7);
        stickerImageView.getImageReceiver().setAutoRepeat(1);
        linearLayout.addView(stickerImageView, LayoutHelper.createLinearInt(144, 144, 1, 0, 16, 0, 0));
        TextView textView = new TextView(parentActivity);
        textView.setGravity(8388611);
        // One theme key colors both the title and the description.
        int i = org.telegram.ui.ActionBar.Theme.dialogTextKey;
        LayoutUtils.styleTextView(textView, i, null, 1, 20.0f);
        textView.setText(LocaleController.getString(R.string.MigrateOldFolderTitle, null));
        linearLayout.addView(textView, LayoutHelper.createLinear(-1, -2.0f, 0, 21.0f, 30.0f, 21.0f, 0.0f));
        TextView textView2 = new TextView(parentActivity);
        textView2.setGravity(8388611);
        textView2.setTextSize(1, 15.0f);
        org.telegram.ui.ActionBar.ThemeBinder.text(textView2, i, null);
        LayoutUtils.setLocalizedText(null, R.string.MigrateOldFolderDescription, textView2);
        linearLayout.addView(textView2, LayoutHelper.createLinear(-1, -2.0f, 0, 21.0f, 15.0f, 21.0f, 16.0f));
        TextView textView3 = new TextView(parentActivity);
        textView3.setPadding(AndroidUtilities.dp(34.0f), 0, AndroidUtilities.dp(34.0f), 0);
        textView3.setGravity(17);
        textView3.setTextSize(1, 14.0f);
        textView3.setTypeface(AndroidUtilities.boldTypeface());
        textView3.setText(LocaleController.getString(R.string.MigrateOldFolderButton, null));
        org.telegram.ui.ActionBar.ThemeBinder.text(textView3, org.telegram.ui.ActionBar.Theme.buttonTextKey, null);
        textView3.setBackground(org.telegram.ui.ActionBar.ButtonDrawables.createRoundedBackground(org.telegram.ui.ActionBar.Theme.buttonBackgroundKey, 6.0f));
        linearLayout.addView(textView3, LayoutHelper.createLinear(-1, 48.0f, 0, 16.0f, 15.0f, 16.0f, 16.0f));
        textView3.setOnClickListener(new DialogClickListener(this, 1));
        // The ScrollView keeps the button reachable when the content is taller than the window.
        ScrollView scrollView = new ScrollView(parentActivity);
        scrollView.addView(linearLayout);
        setCustomView(scrollView);
    }

    @Override
    public boolean canDismissWithSwipe() {
        // Migration mode never allows swipe dismissal; overlay mode defers to the base class.
        switch (this.mode) {
            case 0:
                return false;
            default:
                return super.canDismissWithSwipe();
        }
    }

    @Override
    public boolean canDismissWithTouchOutside() {
        switch (this.mode) {
            case 0:
                return false;
            default:
                return super.canDismissWithTouchOutside();
        }
    }

    /**
     * Starts migration and closes the dialog when read and write access are both granted;
     * otherwise it asks only for what is missing. It needs migration mode, because it casts
     * parentFragment to MigrationHostFragment.
     */
    public void requestMigrationPermissions() {
        Activity parentActivity = ((MigrationHostFragment) this.parentFragment).getParentActivity();
        boolean hasWrite = parentActivity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") == 0;
        int i = Build.VERSION.SDK_INT;
        // On API 33 and up, read access needs all three media permissions; below 33 it is
        // recomputed from READ_EXTERNAL_STORAGE alone. Write access is checked the same way on
        // every level.
        boolean hasRead = i >= 33 && parentActivity.checkSelfPermission("android.permission.READ_MEDIA_IMAGES") == 0 && parentActivity.checkSelfPermission("android.permission.READ_MEDIA_VIDEO") == 0 && parentActivity.checkSelfPermission("android.permission.READ_MEDIA_AUDIO") == 0;
        if (i < 33) {
            hasRead = parentActivity.checkSelfPermission("android.permission.READ_EXTERNAL_STORAGE") == 0;
        }
        // The service is started with the application context rather than the activity, and only
        // then is the dialog dismissed.
        if (hasRead && hasWrite) {
            boolean running = FilesMigrationService.isRunning;
            Intent intent = new Intent(ApplicationContextHolder.applicationContext, FilesMigrationService.class);
            ApplicationContextHolder.applicationContext.startService(intent);
            dismiss();
            return;
        }
        // Example: on API 34, with write granted and no media access, the request lists just the
        // three READ_MEDIA permissions.
        ArrayList arrayList = new ArrayList();
        if (!hasRead) {
            if (i >= 33) {
                arrayList.add("android.permission.READ_MEDIA_IMAGES");
                arrayList.add("android.permission.READ_MEDIA_VIDEO");
                arrayList.add("android.permission.READ_MEDIA_AUDIO");
            } else {
                arrayList.add("android.permission.READ_EXTERNAL_STORAGE");
            }
        }
        if (!hasWrite) {
            arrayList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        // The answer comes to the activity's permission callback under request code 4; this method
        // neither waits for it nor starts the service.
        parentActivity.requestPermissions((String[]) arrayList.toArray(new String[arrayList.size()]), 4);
    }
}
