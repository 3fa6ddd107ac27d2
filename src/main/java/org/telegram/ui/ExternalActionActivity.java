/*
 * The activity that another app opens to ask for passport data: a progress view while the form
 * loads, and the fragment layouts (phone and tablet) that then show the form.
 */
package org.telegram.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import org.telegram.ui.ActionBar.ActionBarLayout;

public class ExternalActionActivity extends Activity {
    public ActionBarLayout phoneLayout;
    public ActionBarLayout tabletLayout;
    public View progressView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout content = new FrameLayout(this);
        phoneLayout = new ActionBarLayout(this);
        tabletLayout = new ActionBarLayout(this);
        progressView = new ProgressBar(this);
        content.addView(phoneLayout);
        content.addView(tabletLayout);
        content.addView(progressView);
        setContentView(content);
    }
}
