/*
 * A button that shows a spinner in place of its text while its action runs.
 */
package org.telegram.ui.Stories.recorder;

import android.content.Context;
import android.widget.TextView;

public class LoadingButton extends TextView {
    public boolean loading;

    public LoadingButton(Context context) {
        super(context);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        setEnabled(!loading);
    }

    public void setText(CharSequence text, boolean animated) {
        setText(text);
    }
}
