/*
 * The colour list of a colour picker dialog, in the part its dialog button calls: which list it
 * shows, 0 the recent colours and 1 all colours.
 */
package org.telegram.ui.Components;

public class ColorListView {
    private int adapterType;

    public int getAdapterType() {
        return adapterType;
    }

    public void setAdapterType(int adapterType) {
        this.adapterType = adapterType;
    }
}
