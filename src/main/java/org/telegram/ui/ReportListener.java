/*
 * Listens to a SponsoredReportDialog; it keeps what the report flow hands on after an option is
 * chosen.
 */
package org.telegram.ui;

import android.content.Context;

import org.telegram.messenger.video.VideoReportCallback;
import org.telegram.messenger.video.VideoReportInfo;
import org.telegram.ui.Components.ReportOption;
import org.telegram.ui.Components.SnackBarBuilder;

public class ReportListener {
    public final VideoReportInfo info;
    public final SnackBarBuilder snackBar;
    public final Context context;
    public final ReportOption option;
    public final VideoReportCallback callback;

    public ReportListener(VideoReportInfo info, SnackBarBuilder snackBar, Context context, ReportOption option, VideoReportCallback callback) {
        this.info = info;
        this.snackBar = snackBar;
        this.context = context;
        this.option = option;
        this.callback = callback;
    }
}
