/*
 * What the story editor's timeline and its sliders ask of the preview: write edits into the
 * current entry, seek, mute, select and highlight tracks, and drop the round video.
 */
package org.telegram.ui.Stories.recorder;

public interface TimelineDelegate {

    void selectPaintEntity(boolean select);

    void setFilterStrength(float value);

    void setDimAmount(float value);

    void setContrast(float value);

    void setSaturation(float value);

    void setDurationValue(long value);

    void seekTo(long position, boolean fast);

    void setMuted(boolean muted);

    void resetSelection();

    void removeRoundVideo();

    void setTimeOffset(long value);

    void setItemAlpha(float value, int index);

    void setItemSpeed(float value, int index);

    void setItemTrimEnd(float value, int index);

    void setItemTime(int index, long value);

    void markItemHighlighted(int type);

    void setPlaybackSpeed(float value);

    void setVideoZoom(float value);

    void setTrimEnd(float value);

    void setVolumeLevel(float value);
}
