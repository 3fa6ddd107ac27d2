/*
 * Stand-in for the story editor's preview player (a video engine, not rebuilt here): it keeps
 * the position it was sought to and the duration it was given.
 */
package org.telegram.ui.Components;

public class PreviewPlayer {

    public long duration = -9223372036854775807L;
    public long position;

    public void seek(long position, boolean fast) {
        this.position = position;
    }

    public long getDuration() {
        return duration;
    }
}
