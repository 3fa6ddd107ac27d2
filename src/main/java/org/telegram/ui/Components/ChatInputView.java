/*
 * The chat input panel: the text field, the send button with its effect, the side buttons, an
 * expanded state, a selection mode with its handler, and the web pages of the bot whose main
 * button it shows (botId is the negated bot id, the pages are keyed by bot id). ChatClickListener,
 * SendEffectListener and SendWithTextCallback act on these.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.telegram.ui.bots.BotWebViewPage;

import java.util.HashMap;

public class ChatInputView extends LinearLayout {
    private final EditTextBoldCursor inputField;
    public final ChatActivityEnterView.SendButton sendButton;
    public final SideButton leftButton = new SideButton();
    public final SideButton rightButton = new SideButton();
    public final HashMap<Long, BotWebViewPage> botWebViews = new HashMap<>();
    public final ItemSelectionHandler defaultSelectionHandler = id -> { };
    public ItemSelectionHandler selectionHandler;
    public long effectId;
    public long botId;
    public boolean expanded;
    public boolean customSelection;
    /** The progress dialog shown while a bot's web page loads. */
    public android.app.Dialog progressDialog;

    public ChatInputView(Context context) {
        super(context);
        inputField = new EditTextBoldCursor(context);
        sendButton = new ChatActivityEnterView.SendButton(context);
        addView(inputField);
        addView(sendButton);
        selectionHandler = defaultSelectionHandler;
    }

    public EditText getInputField() {
        return inputField;
    }

    public void setExpanded(boolean expanded, boolean animated) {
        this.expanded = expanded;
        requestLayout();
    }

    /** custom is true while a handler other than the default one takes the picks. */
    public void updateSelectionMode(boolean custom) {
        customSelection = custom;
    }

    /** The bot command menu that this opens is not part of this commit. */
    public void onMenuClick() {
    }

    public static void onToggleClick(ChatInputView view) {
        view.setExpanded(!view.expanded, true);
    }

    /** Closes the panel; the text stays for the next opening. */
    public void dismiss(boolean animated) {
        setVisibility(View.GONE);
    }

    public static void onDialogCancelled(ChatInputView view) {
        view.progressDialog = null;
    }

    /** A button beside the field; trigger runs its action. */
    public static class SideButton {
        public Runnable action;

        public void trigger(View view, Object argument) {
            if (action != null) {
                action.run();
            }
        }
    }

    /* One frame of the panel's colour animation: the panel takes the colour. */
    public static void applyColor(ChatInputView view, int color) {
        view.setBackgroundColor(color);
    }

    /* The caption part, used while media is sent with a caption (createCaptionViews). */
    public CaptionInput captionInput;
    public AnimatedTextView captionLimitView;
    public AnimatedTextView captionLimitShadowView;
    public MentionsListView mentionListView;
    public MediaSelectionView mediaSelectionView;
    public TextStateButton textStateButton;
    public int captionLength;
    public int captionMaxLength;
    public boolean captionLengthValid = true;
    public boolean captionExpandLocked;
    public boolean captionExpandable;

    /** Builds the caption field with its counter, for captions of at most maxLength characters. */
    public void createCaptionViews(int maxLength) {
        captionMaxLength = maxLength;
        captionInput = new CaptionInput(getContext());
        captionLimitView = new AnimatedTextView(getContext(), false, true, true);
        captionLimitView.setVisibility(View.GONE);
        captionLimitShadowView = new AnimatedTextView(getContext(), false, true, true);
        textStateButton = new TextStateButton(getContext());
        addView(captionInput);
        addView(captionLimitView);
        addView(textStateButton);
        captionInput.getEditText().addTextChangedListener(new CaptionWatcher(this));
    }

    public static void createMentionListView(ChatInputView host) {
        host.mentionListView = new MentionsListView(host.getContext());
    }

    /** Shows the mention list while it has results. */
    public void updateMentionListView() {
        mentionListView.setVisibility(mentionListView.getAdapter().getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }

    public void setCaptionExpandable(boolean value) {
        captionExpandable = value;
    }

    public void updateCaptionLayout(boolean animated) {
        requestLayout();
    }

    /** The colours of the counter over the limit and within it: the theme's. */
    public static org.telegram.ui.ActionBar.ActionBarDelegate getOverLimitResources(ChatInputView view) {
        return null;
    }

    public static org.telegram.ui.ActionBar.ActionBarDelegate getWithinLimitResources(ChatInputView view) {
        return null;
    }

    /* Set once the send button was pressed; delegate sends what the panel holds, in account. */
    public boolean sendPressed;
    public SendDelegate delegate;
    public int account;
    public final java.util.ArrayList<Object> selectedItems = new java.util.ArrayList<>();

    public int getSelectedCount() {
        return selectedItems.size();
    }
}
