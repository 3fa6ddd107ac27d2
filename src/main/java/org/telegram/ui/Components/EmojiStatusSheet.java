/*
 * The sheet that edits an emoji status style: its texts, views and the style being edited.
 */
package org.telegram.ui.Components;

import android.view.View;

public class EmojiStatusSheet {

    public CharSequence headerText;
    public CharSequence footerText;
    public View nameView;
    public View previewView;
    public Object style;
}
