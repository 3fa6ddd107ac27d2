/*
 * A progress view, in the part its progress listener calls: it redraws with the new progress.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

public class ProgressView extends View {

    public ProgressView(Context context) {
        super(context);
    }

    public static void updateProgress(ProgressView view) {
        view.invalidate();
    }
}
