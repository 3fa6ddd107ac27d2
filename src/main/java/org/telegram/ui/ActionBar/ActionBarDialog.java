/*
 * A progress dialog: type 1 shows a spinner beside its message, type 2 a bar with the percentage
 * that setProgress sets, type 3 a spinner alone.
 */
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/**
 * Shows a progress dialog built in onCreate from the style number. Style 2 stacks a horizontal
 * bar, message and percent label vertically, style 3 shows a spinner with no message, and other
 * styles place a spinner beside the message. setMessage and setProgress store their values in
 * fields first, so calls made before onCreate still appear once the views exist, and later calls
 * update the views directly. Colours come from the theme through the resources provider.
 */
public class ActionBarDialog extends Dialog {

    private final int progressViewStyle;
    private final ActionBarDelegate resourcesProvider;
    private CharSequence message;
    /**
     * No range check here: the bar's max is 100, so a value of 150 fills the bar while the percent
     * label shows 150%.
     */
    private int progress;
    private ProgressBar progressBar;
    private TextView messageTextView;
    private TextView percentTextView;

    public ActionBarDialog(Context context, int progressStyle, ActionBarDelegate resourcesProvider) {
        super(context);
        this.progressViewStyle = progressStyle;
        this.resourcesProvider = resourcesProvider;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // requestFeature must run before content is set, which is why the title is dropped here
        // ahead of building the layout.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Theme.getColor(Theme.key_dialogBackground, resourcesProvider)));
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(progressViewStyle == 2 ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        int pad = AndroidUtilities.dp(24);
        layout.setPadding(pad, pad, pad, pad);
        progressBar = progressViewStyle == 2
                ? new ProgressBar(getContext(), null, android.R.attr.progressBarStyleHorizontal)
                : new ProgressBar(getContext());
        progressBar.setMax(100);
        progressBar.setProgress(progress);
        layout.addView(progressBar, new LinearLayout.LayoutParams(progressViewStyle == 2 ? ViewGroup.LayoutParams.MATCH_PARENT : AndroidUtilities.dp(40), ViewGroup.LayoutParams.WRAP_CONTENT));
        if (progressViewStyle != 3) {
            messageTextView = new TextView(getContext());
            messageTextView.setTextColor(Theme.getColor(Theme.key_dialogText, resourcesProvider));
            messageTextView.setTextSize(16);
            messageTextView.setText(message);
            // Only the side-by-side layout needs a 16dp gap after the spinner; in style 2 the text
            // sits below the bar with no left padding.
            messageTextView.setPadding(AndroidUtilities.dp(progressViewStyle == 2 ? 0 : 16), 0, 0, 0);
            layout.addView(messageTextView);
        }
        if (progressViewStyle == 2) {
            percentTextView = new TextView(getContext());
            percentTextView.setTextColor(Theme.getColor(Theme.key_windowBackgroundWhiteGrayText, resourcesProvider));
            percentTextView.setText(progress + "%");
            layout.addView(percentTextView);
        }
        setContentView(layout);
    }

    public void setMessage(CharSequence text) {
        message = text;
        // Null until onCreate has run, and always null for style 3, so in those cases the text is
        // only stored.
        if (messageTextView != null) {
            messageTextView.setText(text);
        }
    }

    public void setProgress(int value) {
        progress = value;
        if (progressBar != null) {
            progressBar.setProgress(value);
        }
        if (percentTextView != null) {
            percentTextView.setText(value + "%");
        }
    }

    /** Whether back or a tap outside cancels the dialog, reaching its cancel listener. */
    public boolean cancelEnabled;

    @Override
    protected void onStart() {
        super.onStart();
        // Applied on each start, so a value set before the dialog is shown takes effect; a change
        // made while it is showing waits for the next start.
        setCancelable(cancelEnabled);
    }

    private final android.util.SparseArray<TextView> buttons = new android.util.SparseArray<>();

    /** The button at DialogInterface's index (-1 positive, -2 negative, -3 neutral). */
    public TextView getButton(int which) {
        // Buttons are created lazily and cached by index, so repeated calls for one index return
        // the same TextView.
        TextView button = buttons.get(which);
        if (button == null) {
            button = new TextView(getContext());
            buttons.put(which, button);
        }
        return button;
    }
}
