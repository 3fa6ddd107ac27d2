/*
 * The story editor's timeline: its tracks and the playback position.
 */
package org.telegram.ui.Stories.recorder;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

public class Timeline extends View {

    public final ArrayList<TimelineTrack> tracks = new ArrayList<>();
    public long progress;

    public Timeline(Context context) {
        super(context);
    }

    public void setProgress(long progress, boolean animated) {
        this.progress = progress;
        invalidate();
    }
}
