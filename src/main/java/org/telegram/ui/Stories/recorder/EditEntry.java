/*
 * One story being edited: the values the editor's sliders set, its round video and its items.
 */
package org.telegram.ui.Stories.recorder;

import java.io.File;
import java.util.ArrayList;

public class EditEntry {

    public boolean edited;
    public float filterStrength;
    public float dimAmount;
    public float contrast;
    public float saturation;
    public long duration;
    public float trimProgress;
    public float trimEnd;
    public long timeOffset;
    public float zoom;
    public float playbackSpeed;
    public float volume;
    public File roundFile;
    public String roundPath;
    public ArrayList<EditEntry> items;
    public float itemAlpha;
    public float itemSpeed;
    public long itemTime;
}
