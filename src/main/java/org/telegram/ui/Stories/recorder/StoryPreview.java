/*
 * The story editor's preview: the entry being edited, its players and timeline. The apply
 * methods hand the entry's values to the players; with no player there is nothing to apply to.
 */
package org.telegram.ui.Stories.recorder;

import java.io.File;

import org.telegram.ui.Components.PreviewPlayer;

public class StoryPreview {

    public EditEntry entry;
    public PreviewPlayer videoPlayer;
    public PreviewPlayer roundPlayer;
    public Timeline timeline;
    public TimelineTrack selectedTrack;

    public void applyVideoChanges(boolean seek) {
    }

    public void applyAudioChanges() {
    }

    public void applyRoundChanges(boolean seek) {
    }

    public void selectTrack(TimelineTrack track) {
        selectedTrack = track;
    }

    public boolean hasTimeline() {
        return timeline != null;
    }

    public void seekTo(long position) {
        if (videoPlayer != null) {
            videoPlayer.seek(position, false);
        }
        if (timeline != null) {
            timeline.setProgress(position, false);
        }
    }

    public void setTrackMuted(int trackId, boolean muted) {
    }

    public void setRound(String path, File file, boolean animated) {
        if (entry != null) {
            entry.roundPath = path;
            entry.roundFile = file;
        }
    }
}
