/*
 * A status picker row: it shows the emoji chosen for the status (selectedEmojiId) and opens the
 * emoji popup to change it.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class DialogPicker extends FrameLayout {

    public Long selectedEmojiId;
    public EmojiPopupWindow emojiPopup;
    public final int currentAccount;
    private final TextView valueView;

    public DialogPicker(Context context, int currentAccount) {
        super(context);
        this.currentAccount = currentAccount;
        valueView = new TextView(context);
        addView(valueView);
    }

    public static int getAccount(DialogPicker picker) {
        return picker.currentAccount;
    }

    /** Shows the chosen emoji's id, or nothing. */
    public void refreshEmoji() {
        valueView.setText(selectedEmojiId == null ? "" : String.valueOf(selectedEmojiId));
    }

    /** The row is selected while an emoji is chosen. */
    public void refreshState() {
        setSelected(selectedEmojiId != null);
    }
}
