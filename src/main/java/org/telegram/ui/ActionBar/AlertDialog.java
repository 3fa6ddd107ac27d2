/*
 * The app's alert: a title, a message or a custom view, and up to three buttons (positive,
 * negative, neutral) that run their listener and close the alert. Builder collects them on the
 * alert it holds and shows it.
 */
package org.telegram.ui.ActionBar;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;

/**
 * Fields set through Builder are read only in onCreate, which Dialog runs on the first show, so
 * they must be in place before show is called.
 */
public class AlertDialog extends Dialog {

    public CharSequence title;
    public CharSequence message;
    public View customView;
    private final ActionBarDelegate resourcesProvider;
    /**
     * Slot 0 holds the positive button, 1 the negative and 2 the neutral, as mapped by setButton.
     */
    private final CharSequence[] buttonTexts = new CharSequence[3];
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];

    public AlertDialog(Context context, int progressStyle, ActionBarDelegate resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;
    }

    private void setButton(int which, CharSequence text, DialogInterface.OnClickListener listener) {
        // Android's button constants are negative, so -which - 1 turns them into array slots:
        // BUTTON_POSITIVE -1 gives 0, BUTTON_NEGATIVE -2 gives 1, BUTTON_NEUTRAL -3 gives 2; any
        // other value falls outside the array and throws.
        buttonTexts[-which - 1] = text;
        buttonListeners[-which - 1] = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // The title feature is turned off before setContentView, as Android requires, since the
        // title is drawn as a TextView instead.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        window.setBackgroundDrawable(new ColorDrawable(Theme.getColor(Theme.key_dialogBackground, resourcesProvider)));
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        int pad = AndroidUtilities.dp(24);
        // 24dp on three sides, only 8dp at the bottom beneath the button row.
        layout.setPadding(pad, pad, pad, AndroidUtilities.dp(8));
        if (title != null) {
            TextView titleView = new TextView(getContext());
            titleView.setText(title);
            titleView.setTextSize(20);
            titleView.setTypeface(AndroidUtilities.boldTypeface());
            titleView.setTextColor(Theme.getColor(Theme.key_dialogText, resourcesProvider));
            layout.addView(titleView);
        }
        if (message != null) {
            TextView messageView = new TextView(getContext());
            messageView.setText(message);
            messageView.setTextSize(16);
            messageView.setTextColor(Theme.getColor(Theme.key_dialogText, resourcesProvider));
            messageView.setPadding(0, AndroidUtilities.dp(12), 0, 0);
            layout.addView(messageView);
        }
        if (customView != null) {
            // A view may have only one parent, so a custom view still attached elsewhere is
            // detached before it is added.
            if (customView.getParent() instanceof ViewGroup) {
                ((ViewGroup) customView.getParent()).removeView(customView);
            }
            layout.addView(customView);
        }
        LinearLayout buttonsLayout = new LinearLayout(getContext());
        buttonsLayout.setGravity(Gravity.END);
        // Neutral, negative, positive is the left-to-right order; with the row aligned to the end,
        // the positive button sits at the far right. A slot with no text gets no button, so the
        // row may be empty.
        for (int which : new int[]{DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_POSITIVE}) {
            CharSequence text = buttonTexts[-which - 1];
            if (text == null) {
                continue;
            }
            DialogInterface.OnClickListener listener = buttonListeners[-which - 1];
            TextView button = new TextView(getContext());
            button.setText(text);
            button.setTextSize(14);
            button.setTypeface(AndroidUtilities.boldTypeface());
            button.setTextColor(Theme.getColor(Theme.key_dialogLink, resourcesProvider));
            button.setPadding(AndroidUtilities.dp(10), AndroidUtilities.dp(12), AndroidUtilities.dp(10), AndroidUtilities.dp(12));
            // The lambda captures this iteration's listener and which, so each button reports its
            // own constant; the alert closes after the listener runs, also when no listener was
            // given.
            button.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(this, which);
                }
                dismiss();
            });
            buttonsLayout.addView(button);
        }
        layout.addView(buttonsLayout);
        setContentView(layout);
    }

    public static class Builder {

        /**
         * Every setter writes straight into this alert, and show displays the same instance it
         * returns.
         */
        public final AlertDialog dialog;

        public Builder(Context context) {
            this(context, 0, null);
        }

        public Builder(Context context, int progressStyle, ActionBarDelegate resourcesProvider) {
            dialog = new AlertDialog(context, progressStyle, resourcesProvider);
        }

        public Builder setView(View view) {
            dialog.customView = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, text, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, text, listener);
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            // Goes to Dialog's own dismiss listener, which also hears dismissals from button taps.
            dialog.setOnDismissListener(listener);
            return this;
        }

        public AlertDialog show() {
            dialog.show();
            return dialog;
        }

        /** The animation shown above the title (its raw resource and size) on the given colour. */
        public Builder setTopAnimation(int resId, int size, int backgroundColor, java.util.HashMap<String, Integer> colorReplacements) {
            // Stores the resource id, size and colour in the alert's top fields declared below.
            dialog.topAnimationId = resId;
            dialog.topAnimationSize = size;
            dialog.topBackgroundColor = backgroundColor;
            return this;
        }

        public Builder setTopBackgroundColor(int colorKey, ActionBarDelegate resourcesProvider) {
            // Resolves the key to a colour now through Theme with the given provider, replacing
            // any colour from setTopAnimation; the later call wins.
            dialog.topBackgroundColor = Theme.getColor(colorKey, resourcesProvider);
            return this;
        }
    }

    public int topAnimationId;
    public int topAnimationSize;
    public int topBackgroundColor;
}
