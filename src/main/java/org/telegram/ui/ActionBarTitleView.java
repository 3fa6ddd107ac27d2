/*
 * The title of a screen's action bar: a title over a subtitle.
 */
package org.telegram.ui;

import android.content.Context;

import org.telegram.ui.ActionBar.TitleSubtitleView;

public class ActionBarTitleView extends TitleSubtitleView {

    public ActionBarTitleView(Context context) {
        super(context);
    }
}
