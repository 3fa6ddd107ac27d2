/*
 * Runs one fragment-bound UI action, picked by the actionType fixed at construction, so one
 * Runnable class can be posted from many places. Each case either presents a new screen on the
 * stored fragment, hands the fragment to a helper, or builds a snack bar for it. Nothing is
 * returned, and the fields never change after construction.
 */
package org.telegram.messenger;

import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.SnackBarBuilder;
import org.telegram.ui.Components.TypedSheetLauncher;
import org.telegram.ui.PremiumPreviewFragment;
import org.telegram.ui.TSettingsHiddenSectionActivity;
import org.telegram.ui.ThemeActivity;

public final class FragmentActionRunnable implements Runnable {
    public final int actionType;
    public final BaseFragment fragment;

    public FragmentActionRunnable(BaseFragment baseFragment, int actionType) {
        this.actionType = actionType;
        this.fragment = baseFragment;
    }

    @Override
    public final void run() {
        // Cases 0, 1 and 2 do the same thing. Only case 6 checks the fragment for null. Every
        // other case that calls presentFragment on it assumes it is set, and cases 3, 4, 7 and 8
        // pass it on unchecked.
        switch (actionType) {
            case 0:
                this.fragment.presentFragment(TSettingsHiddenSectionActivity.newInstance());
                break;
            case 1:
                this.fragment.presentFragment(TSettingsHiddenSectionActivity.newInstance());
                break;
            case 2:
                this.fragment.presentFragment(TSettingsHiddenSectionActivity.newInstance());
                break;
            case 3:
                SnackBarBuilder snackBar = SnackBarBuilder.of(this.fragment);
                // The snack bar builder and the DownloadManagerAddError string resource are passed
                // to UiHelpers.showNotice. Case 5 does the same with DownloadManagerQueueFull.
                com.google.android.gms.measurement.internal.UiHelpers.showNotice(null, R.string.DownloadManagerAddError, snackBar, null);
                break;
            case 4:
                DownloadManager.showAddedDialog(this.fragment);
                break;
            case 5:
                SnackBarBuilder snackBar2 = SnackBarBuilder.of(this.fragment);
                com.google.android.gms.measurement.internal.UiHelpers.showNotice(null, R.string.DownloadManagerQueueFull, snackBar2, null);
                break;
            case 6:
                if (this.fragment != null) {
                    ThemeActivity themeActivity = new ThemeActivity(0, -1);
                    // The flag is set on the new screen before it is handed to presentFragment.
                    themeActivity.openedDirectly = true;
                    this.fragment.presentFragment(themeActivity);
                }
                break;
            case 7:
                BaseFragment baseFragment = this.fragment;
                // Cases 7 and 8 pass their own case number as the first argument to
                // TypedSheetLauncher.show.
                TypedSheetLauncher.show(7, baseFragment, null);
                break;
            case 8:
                BaseFragment baseFragment2 = this.fragment;
                TypedSheetLauncher.show(8, baseFragment2, null);
                break;
            default:
                // Any actionType outside 0 to 8 ends here and opens the premium preview with the
                // "summarize_limit" string.
                this.fragment.presentFragment(new PremiumPreviewFragment(0, "summarize_limit"));
                break;
        }
    }
}
