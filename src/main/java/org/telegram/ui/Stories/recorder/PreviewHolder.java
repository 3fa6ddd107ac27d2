/*
 * Holds the story preview view.
 */
package org.telegram.ui.Stories.recorder;

import android.view.View;

public class PreviewHolder {
    public View view;
}
