/*
 * Exercises MultiDelegate, a single delegate built from an owner and a mode number, against each
 * kind of owner it serves. A long press on a message row toggles selection. A tap on a post search
 * row opens its chat. A color dialog's neutral button switches the list type. A color picker
 * writes a row's color into a theme editor. Each test sets the owner's state directly, then calls
 * the delegate method that fits that owner.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.ApplicationContextHolder;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.R;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarDialog;
import org.telegram.ui.ChatActivity;
import org.telegram.ui.ChatActivityWrapper;
import org.telegram.ui.LaunchActivity;
import org.telegram.ui.MessagesSearchFragment;

@RunWith(RobolectricTestRunner.class)
public class MultiDelegateTest {

    /**
     * Builds a MessageObject for account 0 from a bare message that has only its dialog and
     * message ids set.
     */
    private static MessageObject message(long dialogId, int id) {
        TLRPC.Message message = new TLRPC.Message();
        message.dialog_id = dialogId;
        message.id = id;
        return new MessageObject(0, message, false, false);
    }

    /**
     * Resolves a string resource through the application context, so button labels can be compared
     * with the localized text.
     */
    private static String str(int res) {
        return ApplicationContextHolder.applicationContext.getString(res);
    }

    @Test
    public void longPressSelectsTheMessageAndItsRowShowsTheCheck() {
        LaunchActivity activity = UiTestHost.start();
        MessagesListLayout layout = new MessagesListLayout(new ChatActivity(new Bundle()));
        layout.adapter.messages.add(message(100, 5));
        // Two items but only one message, so position 1 has no message.
        layout.itemCount = 2;
        // The later cast shows that view type 0 yields a SelectableMessageCell.
        RecyclerView.ViewHolder holder = layout.adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        layout.adapter.onBindViewHolder(holder, 0);

        // A true return means the press was consumed.
        assertTrue(new MultiDelegate(layout, 0).onItemClick(holder.itemView, 0));
        assertTrue(layout.selectionController.isInSelectionMode());
        assertEquals(100, layout.lastSelected.dialogId);
        assertEquals(5, layout.lastSelected.messageId);
        // The check is applied at pre-draw, so the row shows it only after this dispatch.
        holder.itemView.getViewTreeObserver().dispatchOnPreDraw();
        assertTrue(((org.telegram.ui.Cells.SelectableMessageCell) holder.itemView).isChecked());

        // Pressing it again deselects the last selected message, which ends selection mode.
        assertTrue(new MultiDelegate(layout, 0).onItemClick(holder.itemView, 0));
        assertFalse(layout.selectionController.isInSelectionMode());
        assertTrue(layout.selectionController.selectedMessages.isEmpty());
    }

    @Test
    public void aPositionWithoutAMessageIsNotConsumed() {
        MessagesListLayout layout = new MessagesListLayout(new ChatActivity(new Bundle()));
        layout.adapter.messages.add(message(100, 5));
        layout.itemCount = 2;

        // Position 1 has no message, so the click returns false and the selection is left alone.
        // lastSelected keeps message id 0.
        assertFalse(new MultiDelegate(layout, 0).onItemClick(null, 1));
        assertFalse(layout.selectionController.isInSelectionMode());
        assertTrue(layout.selectionController.selectedMessages.isEmpty());
        assertEquals(0, layout.lastSelected.messageId);
    }

    @Test
    public void tappingAFoundPostOpensItsChatAtThePost() {
        LaunchActivity activity = UiTestHost.start();
        PostSearchState state = new PostSearchState();
        state.fragment = new MessagesSearchFragment();
        activity.presentFragment(state.fragment);
        state.flood = new TLRPC.SearchPostsFlood();
        state.query = "tg";
        // With the flood limit set and the end reached, the builder has everything it needs to
        // list the found post.
        state.endReached = true;
        state.foundMessages.add(message(-100, 9));
        ArrayList<ListItem> rows = new ArrayList<>();
        // Mode 19 fills rows from the search state. Row 1 holds the found post and row 0 holds no
        // message, as the checks below rely on.
        new SearchListBuilder(state, 19).onResponse(rows, new ItemListSink(rows));
        ListItem post = rows.get(1);

        // Mode 21 treats onStickerSetSelected as a tap on a post. It presents a chat for dialog
        // −100 that highlights message 9.
        new MultiDelegate(state, 21).onStickerSetSelected(post, new View(activity), 1, 0f, 0f);

        ChatActivityWrapper chat = (ChatActivityWrapper) LaunchActivity.getLastFragment();
        assertEquals(-100, chat.getDialogId());
        assertEquals(9, chat.highlightMessageId);
        assertSame(activity, chat.getParentActivity());

        // A row that holds no message opens nothing.
        new MultiDelegate(state, 21).onStickerSetSelected(rows.get(0), null, null, null, null);
        assertSame(chat, LaunchActivity.getLastFragment());
    }

    @Test
    public void colorDialogButtonSwitchesTheListAndRelabelsTheNeutralButton() {
        LaunchActivity activity = UiTestHost.start();
        ColorListView list = new ColorListView();
        ActionBarDialog dialog = new ActionBarDialog(activity, 0, null);
        MultiDelegate delegate = new MultiDelegate(list, 2);

        // −3 is DialogInterface.BUTTON_NEUTRAL. Each press flips the adapter type between 0 and 1
        // and relabels the button with the name of the other list.
        delegate.onClick(dialog, -3);
        assertEquals(1, list.getAdapterType());
        assertEquals(str(R.string.ThemeColorList), dialog.getButton(-3).getText().toString());

        delegate.onClick(dialog, -3);
        assertEquals(0, list.getAdapterType());
        assertEquals(str(R.string.ThemeRecentColor), dialog.getButton(-3).getText().toString());
    }

    @Test
    public void pickedColorGoesToItsRowAndRefreshesThePreview() {
        LaunchActivity activity = UiTestHost.start();
        ColorPickerHolder picker = new ColorPickerHolder();
        picker.editor = new ThemeColorsEditor();
        picker.editor.previewView = new ThemePreviewView(activity);
        // Clears the invalidation flag, so wasInvalidated later reflects only the redraw caused by
        // the color change.
        shadowOf(picker.editor.previewView).clearWasInvalidated();

        // Passing textRow sends the color to textColor only. backgroundColor stays 0 and the
        // editor is marked edited.
        new MultiDelegate(picker, 0).onColorChanged(picker.editor.textRow, 0xff112233);

        assertEquals(0xff112233, picker.editor.textColor);
        assertEquals(0, picker.editor.backgroundColor);
        assertTrue(shadowOf(picker.editor.previewView).wasInvalidated());
        assertTrue(picker.editor.edited);
    }
}
