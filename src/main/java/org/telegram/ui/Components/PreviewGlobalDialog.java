/*
 * The photo preview dialog: hands the photos chosen in it to its delegate.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

public class PreviewGlobalDialog {

    public interface Delegate {
        void didSelectPhotos(ArrayList photos, boolean notify, int scheduleDate, int effect, long value);
    }

    public Delegate delegate;
}
