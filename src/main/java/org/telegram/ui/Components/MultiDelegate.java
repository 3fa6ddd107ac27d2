/*
 * One object answers many unrelated callback interfaces. Each callback casts delegateTarget to the
 * one type that callback expects and calls into it. An instance therefore only works for the
 * callbacks that match the target it was built with, and any other callback throws
 * ClassCastException. Where several targets share one callback (action selection, dialog clicks,
 * list clicks, sticker-set selection), delegateType picks the branch, and every value that no case
 * names falls to the default branch. Both fields are final and set once in the constructor.
 * Several callbacks are empty or return fixed values.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.collection.LongSparseArray;
import androidx.dynamicanimation.animation.FloatValueHolder;

import java.io.Serializable;
import java.util.ArrayList;

import org.telegram.messenger.MediaDataController;
import org.telegram.messenger.R;
import org.telegram.messenger.VideoEditedInfo;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.spoilers.SpoilerEffect;
import org.telegram.ui.Components.spoilers.SpoilersClickDetector;

/**
 * Shared callback implementation; delegateType selects which target the calls are forwarded to.
 */
public final class MultiDelegate implements org.telegram.ui.ActionBar.MenuDelegate, org.telegram.ui.ActionBar.DialogButtonListener, org.telegram.ui.ActionBar.DispatchKeyEventListener, SpoilersClickDetector.OnSpoilerClickedListener, org.telegram.messenger.ProgressDelegate, StickerSetsDelegate, org.telegram.ui.ColorPickerDelegate, org.telegram.ui.Adapters.SelectionDelegate, FactorController.FactorListener, org.telegram.messenger.ValueTransformer, ActionPopup.ActionDelegate, ItemActionCallback, VisibilityCallback, MediaActionDrawable.MediaActionDrawableDelegate, RecyclerListView.OnItemLongClickListener, org.telegram.ui.Stories.PlaybackStateListener {
    /**
     * Its runtime class must match the cast used by whichever callback actually fires; it is never
     * replaced after construction.
     */
    public final Object delegateTarget;


    /**
     * delType is stored without checks; a value that no switch names is routed to that switch's
     * default branch.
     */
    public MultiDelegate(Object target, int delType) {
        delegateType = delType;
        this.delegateTarget = (target);
    }


    @Override
    public LongSparseArray getSelectedItems() {
        // Always null here, so callers get no selection map from this object.
        return null;
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onActionSelected(int action) {

        switch (delegateType) {
            // Every type other than 1 and 5 lands here, and the action number goes straight
            // through as the new mode.
            default:
                ((ModeSelector) delegateTarget).setMode(action);

                break;



            case 1:

                {
                    ActionHandlerHolder holder = (ActionHandlerHolder) delegateTarget;

                    ActionHandler handler = holder.handler;
                    // Actions 1 and 2 both call perform, with the flag true only for 2: action 2
                    // gives perform(true) and action 1 gives perform(false). Action 3 resets, and
                    // any other value does nothing.
                    if (action == 1 || action == 2) {
                        handler.perform(action == 2);
                    } else if (action == 3) {
                        handler.reset();
                    }
                }
                break;
            case 5:
                OptionsView.onOptionSelected((OptionsView) delegateTarget, action);
                break;

        }



    }

    @Override
    public void onStateChanged(boolean start) {
        org.telegram.ui.Stories.StoriesState state = (org.telegram.ui.Stories.StoriesState) delegateTarget;
        // Only the start notification acts; it passes 30 and false to the stories state, while a
        // stop notification is ignored.
        if (start)
            state.setProgressState(30, false);
    }

    @Override
    public void onDeactivated() {
        ((ToggleLayout) delegateTarget).setToggled(false);
    }

    @Override
    public void onClick(org.telegram.ui.ActionBar.ActionBarDialog dialog, int which) {
        switch (delegateType) {
            // Types with no case of their own (for example 3 or 4) treat the target as a reactions
            // panel and confirm it.
            default:
                ReactionsBubblePanel.onConfirmClicked((ReactionsBubblePanel) delegateTarget);

                break;


            case 2:

                {
                    ColorListView colorList = ((ColorListView) delegateTarget);
                    // The adapter type flips between 0 and 1, and the dialog button at index -3
                    // (Android's neutral button) is relabeled to match. Switching to type 1 sets
                    // ThemeColorList and switching to type 0 sets ThemeRecentColor. Any current
                    // type other than 0 is handled as 1 and switches back to 0.
                    if (colorList.getAdapterType() == 0) {
                        colorList.setAdapterType(1);
                        ((TextView) dialog.getButton(-3)).setText(org.telegram.messenger.LocaleController.getString(R.string.ThemeColorList, "ThemeColorList"));
                    } else {
                        colorList.setAdapterType(0);
                        ((TextView) dialog.getButton(-3)).setText(org.telegram.messenger.LocaleController.getString(R.string.ThemeRecentColor, "ThemeRecentColor"));
                    }
                }
                break;
            case 7:

                {
                    // Recent stickers are cleared for the account of the target's parent fragment,
                    // not for a fixed account.
                    MediaDataController.getInstance(((RecentStickersView) delegateTarget).parentFragment.currentAccount).clearRecentStickers();
                }
                break;
            case 0:
                DialogOptionsSheet.removeDialogFromFolder((DialogOptionsSheet) delegateTarget);
                break;

            case 11:
                ((ConfirmActionSheet) delegateTarget).onConfirmed();
                break;

            case 14:
                OptionsSheet.onOptionConfirmed((OptionsSheet) delegateTarget);
                break;


            case 10:

                ((DeferredAction) delegateTarget).run();
                break;

        }
    }

    @Override
    public void onDispatchKeyEvent(KeyEvent event) {
        org.telegram.ui.ActionBar.ActionBarPopup dialog = ((PopupKeyHandler) delegateTarget).popup;
        // Only the first back key event acts, so held-key repeats are ignored, and the popup is
        // dismissed only if it exists and is currently showing.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss(true);
            }
        }


    }

    @Override
    public void onPhotoEdited(org.telegram.messenger.MediaPhoto photo, VideoEditedInfo videoEditedInfo, boolean big, int w, int h, boolean isVideo) {
        // The edited photo and all its flags and sizes are passed unchanged to the image updater's
        // static handler.
        ImageUpdater.processEditedPhoto((ImageUpdater) delegateTarget, photo, videoEditedInfo, big, w, h, isVideo);
    }

    @Override
    public void onCompleted() {
        ((CollapsibleView) delegateTarget).collapse(true);
    }

    @Override
    public void invalidate() {
        ((View) delegateTarget).invalidate();
    }

    @Override
    public Object transform(Object object) {
        // The argument is cast but never read, so a non-null object of another type still throws
        // ClassCastException. The result is the holder value divided by 100 and boxed as a Float:
        // a value of 50 gives 0.5f.
        FloatValueHolder holder = (FloatValueHolder) delegateTarget;
        MotionBackgroundDrawable drawable = (MotionBackgroundDrawable) object;
        return holder.getValue() / 100f;
    }

    @Override
    public void onHidden() {
    }

    @Override
    public boolean isItemSelectable(int position) {
        // Every position counts as selectable; no position is rejected here.
        return true;
    }

    @Override
    public void onReset() {

    }

    @Override
    public void onColorChanged(int id, int color) {
        // The id is checked against the editor's row ids in this order and only the first match is
        // written. An id matching no row changes no color, but the preview refresh and
        // onColorsChanged below still run.
        ThemeColorsEditor editor = ((ColorPickerHolder) delegateTarget).editor;
        if (id == editor.backgroundRow) {
            editor.backgroundColor = color;
        } else if (id == editor.textRow) {
            editor.textColor = color;
        } else if (id == editor.accentRow) {
            editor.accentColor = color;
        } else if (id == editor.secondaryRow) {
            editor.secondaryColor = color;
        } else if (id == editor.linkRow) {
            editor.linkColor = color;
        } else if (id == editor.iconRow) {
            editor.iconColor = color;
        } else if (id == editor.outBubbleRow) {
            editor.outBubbleColor = color;
        } else if (id == editor.inBubbleRow) {
            editor.inBubbleColor = color;
        } else if (id == editor.outTextRow) {
            editor.outTextColor = color;
        } else if (id == editor.inTextRow) {
            editor.inTextColor = color;
        } else if (id == editor.headerRow) {
            editor.headerColor = color;
        } else if (id == editor.dividerRow) {
            editor.dividerColor = color;
        }
        // The preview may not exist yet, so it is refreshed only when present. onColorsChanged is
        // called either way, after the field is written.
        ThemePreviewView preview = editor.previewView;
        if (preview != null) {
            preview.update(true, false, false);
        }
        editor.onColorsChanged();
    }

    @Override
    public void onClose() {

    }

    @Override
    public void onFactorChangeFinished(int id, float newFactor, FactorController.FactorSource time) {
    }

    @Override
    public void onFactorChanged(int id, float factor, float newFactor, FactorController.FactorSource locationProvider) {
        ((ZoomControlView) delegateTarget).updateZoom();
    }

    @Override
    public boolean onItemClick(View view, int position) {

        switch (delegateType) {
            // In the reactions list only rows of view type 0 report a user. The adapter position
            // is used directly as an index into reactions, so type-0 rows must line up with list
            // indices. The branch returns true even when no listener is set.
            case 24:

                {
                    ReactionsUserList list = (ReactionsUserList) delegateTarget;
                    ArrayList reactions = list.reactions;
                    if (list.adapter.getItemViewType(position) == 0) {
                        UserClickListener listener = list.onUserClickListener;
                        if (listener != null) {
                            listener.onUserClicked(list, org.telegram.messenger.MessageObject.getPeerId(((TLRPC.MessagePeerReaction) reactions.get(position)).peer_id),
                                    (TLRPC.MessagePeerReaction) reactions.get(position));
                        }
                    }
                    return true;
                }
            // For this long-press handler the first long press enters selection mode and rebinds
            // every row so each can show its selection state. The message is then toggled, and if
            // that toggle leaves selection mode (for example the last selected message is
            // deselected) all rows are rebound again.
            default:

                {
                    MessagesListLayout layout = (MessagesListLayout) delegateTarget;
                    MessagesListAdapter adapter = layout.adapter;
                    org.telegram.messenger.MessageObject message = adapter.getMessage(position);
                    MessagesListLayout parentLayout = adapter.parentLayout;
                    boolean handled = false;
                    // A position with no message (adapter returns null) changes nothing and
                    // returns false, so the press is not consumed.
                    if (message != null) {
                        if (!layout.selectionController.isInSelectionMode()) {
                            layout.selectionController.enterSelectionMode();
                            adapter.notifyItemRangeChanged(0, parentLayout.itemCount);
                        }
                        if (layout.selectionController.isInSelectionMode()) {
                            layout.selectionController.toggleMessageSelection(message, view, 0);
                            if (!layout.selectionController.isInSelectionMode()) {
                                adapter.notifyItemRangeChanged(0, parentLayout.itemCount);
                            }
                            // The dialog id and message id of the toggled message are written into
                            // the shared lastSelected reference even when the toggle just ended
                            // selection mode.
                            org.telegram.ui.MessageKey lastSelected = layout.lastSelected;
                            int id = message.getId();
                            lastSelected.dialogId = message.getDialogId();
                            lastSelected.messageId = id;
                        }
                        handled = true;
                    }
                    return handled;
                }
        }
    }

    @Override
    public void onOpen() {

    }

    @Override
    public void onSpoilerClicked(SpoilerEffect effect, float x, float y) {
        ((SpoilerTextView) delegateTarget).revealSpoiler(effect, x, y);
    }

    @Override
    public void onStickerSetRemoved(int pos) {
        RemovableListAdapter me = (RemovableListAdapter) delegateTarget;

        EditableListView parent = me.parentList;

        // The parent's row count is set to the adapter's current rowCount minus one.
        parent.setRowCount(me.rowCount - 1);

        // The empty view is hidden only when there is no search query, no search is running, and
        // two or fewer items remain.
        if (me.searchQuery == null && !me.searchAdapter.isSearchInProgress() && me.getItemCount() <= 2) {
            parent.emptyView.setVisible(false, true);
        }
        me.notifyDataSetChanged();

    }

    @Override
    public void onStickerSetSelected(Object stickerSet, Object set, Number count, Serializable documentId, Serializable parentObject) {


        // The parameters are loosely typed and each branch casts them to its own meaning. Cases
        // 21, 6 and 8 read a list item, its view and three boxed numbers, while the default treats
        // them as a Canvas, a RectF and three Floats. Every cast runs even where the value is not
        // read, so a non-null argument of the wrong boxed type throws ClassCastException.
        switch (delegateType) {
            case 21:


                {

                    PostSearchState state = (PostSearchState) delegateTarget;
                    ListItem item = (ListItem) stickerSet;
                    View view = (View) set;
                    Integer integer = (Integer) count;
                    Float float0 = (Float) documentId;
                    Float float1 = (Float) parentObject;
                    Object messageObject = item.messageObject;

                    // Only message items open a chat; any other item object does nothing. A dialog
                    // id of zero or more goes in as user_id, and a negative one is negated into
                    // chat_id: a dialog of -100 gives chat_id 100.
                    if (messageObject instanceof org.telegram.messenger.MessageObject) {
                        org.telegram.messenger.MessageObject message = (org.telegram.messenger.MessageObject) messageObject;
                        Bundle args = new Bundle();
                        if (message.getDialogId() >= 0) {
                            args.putLong("user_id", message.getDialogId());
                        } else {
                            args.putLong("chat_id", -message.getDialogId());
                        }
                        args.putInt("message_id", message.getId());

                        org.telegram.ui.ChatActivityWrapper fragment = new org.telegram.ui.ChatActivityWrapper(args);
                        org.telegram.ui.MessagesSearchFragment searchFragment = state.fragment;

                        // The target message is marked on the new fragment before it is presented,
                        // so the chat opens with that message highlighted.
                        org.telegram.ui.MessagesSearchFragment.setHighlightedMessage(fragment, message);
                        searchFragment.presentFragment(fragment);
                    }

                    return;

                }

            case 6:

                {
                    StickerSearchResults results = (StickerSearchResults) delegateTarget;

                    ListItem item = (ListItem) stickerSet;
                    View view = (View) set;
                    Integer integer = (Integer) count;
                    Float float0 = (Float) documentId;
                    Float float1 = (Float) parentObject;
                    TLRPC.StickerSet selectedSet = null;
                    SetsContainerView container = results.containerView;
                    SelectionHelper selectionHelper = results.parentSheet;

                    // Tapping a set other than the expanded one expands it and records its id,
                    // documents and set. Tapping the expanded set again collapses it by setting
                    // the id to 0. An item of any other type leaves the state as it was, and
                    // selectedSet stays null.
                    if (item.object instanceof TLRPC.StickerSetCovered) {
                        StickerSetSearchResult searchResult = (StickerSetSearchResult) item.extra;
                        TLRPC.StickerSet coveredSet = ((TLRPC.StickerSetCovered) item.object).set;
                        if (results.expandedSetId != coveredSet.id) {
                            results.expandedSetId = coveredSet.id;
                            results.expandedDocuments = searchResult.documents;
                            results.expandedSet = coveredSet;
                            selectedSet = coveredSet;
                        } else {
                            results.expandedSetId = 0;
                            selectedSet = null;
                        }
                    } else if (item.object instanceof TLRPC.TL_messages_stickerSet) {
                        TLRPC.TL_messages_stickerSet messagesSet = (TLRPC.TL_messages_stickerSet) item.object;
                        if (results.expandedSetId != messagesSet.set.id) {
                            results.expandedSetId = messagesSet.set.id;
                            results.expandedDocuments = messagesSet.documents;
                            results.expandedSet = messagesSet.set;
                            selectedSet = messagesSet.set;
                        } else {
                            results.expandedSetId = 0;
                            selectedSet = null;
                        }
                    }
                    // Every other header in the container is collapsed, with animation. The cast
                    // assumes every child of the container is a SetHeaderCell.
                    for (int b = 0, size = container.getChildCount(); b < size; b++) {
                        StickerSetsView.SetHeaderCell child = (StickerSetsView.SetHeaderCell) container.getChildAt(b);
                        if (child != view) {
                            child.setExpanded(false, true);
                        }
                    }
                    // When the expanded set holds fewer documents than its declared count (say 5
                    // of 20), the full set is requested from MediaDataController without forcing a
                    // reload. If nothing is returned yet, the partial list is kept.
                    if (results.expandedSetId != 0 && results.expandedDocuments.size() < results.expandedSet.count) {
                        TLRPC.messages_StickerSet object = MediaDataController.getInstance(selectionHelper.currentAccount).getStickerSet(results.expandedSet, false);
                        if (object != null) {
                            results.expandedDocuments = object.documents;
                        }
                    }
                    // The first expanded document, or null when the list is null or empty, is
                    // shown as the preview. The last flag reads the sheet's counter before the set
                    // call below updates it, so it reflects the state before this tap.
                    selectionHelper.showStickerSet(selectionHelper.stickersPreview, (TLObject) item.object, selectedSet, results.expandedDocuments != null && !results.expandedDocuments.isEmpty() ? (TLRPC.Document) results.expandedDocuments.get(0) : null, true, selectionHelper.stickersExpand.value > 0);
                    ((StickerSetsView.SetHeaderCell) view).setExpanded(results.expandedSetId != 0, true);
                    selectionHelper.stickersExpand.set(results.expandedSetId != 0, true);
                    results.notifyDataSetChanged();
                    selectionHelper.stickersPanel.update();
                    // The list scrolls to the tapped header only after an expansion, never after a
                    // collapse.
                    if (results.expandedSetId != 0) {
                        container.scrollToView(view);
                    }
                }

                break;


            // Follows the same expand, collapse and fetch steps as case 6, but on the search
            // state, with its own sheet accessors and false where case 6 passes true.
            case 8:


                {

                    StickerSearchState state = (StickerSearchState) delegateTarget;

                    ListItem item = (ListItem) stickerSet;
                    View view = (View) set;
                    Integer integer = (Integer) count;
                    Float float0 = (Float) documentId;
                    Float float1 = (Float) parentObject;
                    TLRPC.StickerSet selectedSet = null;
                    SetsContainerView container = state.containerView;
                    SelectionHelper selectionHelper = state.parentSheet;

                    if (item.object instanceof TLRPC.StickerSetCovered) {
                        StickerSetSearchResult searchResult = (StickerSetSearchResult) item.extra;
                        TLRPC.StickerSet coveredSet = ((TLRPC.StickerSetCovered) item.object).set;
                        if (state.expandedSetId != coveredSet.id) {
                            state.expandedSetId = coveredSet.id;
                            state.expandedDocuments = searchResult.documents;
                            state.expandedSet = coveredSet;
                            selectedSet = coveredSet;
                        } else {
                            state.expandedSetId = 0;
                            selectedSet = null;
                        }
                    } else if (item.object instanceof TLRPC.TL_messages_stickerSet) {
                        TLRPC.TL_messages_stickerSet messagesSet = (TLRPC.TL_messages_stickerSet) item.object;
                        if (state.expandedSetId != messagesSet.set.id) {
                            state.expandedSetId = messagesSet.set.id;
                            state.expandedDocuments = messagesSet.documents;
                            state.expandedSet = messagesSet.set;
                            selectedSet = messagesSet.set;
                        } else {
                            state.expandedSetId = 0;
                            selectedSet = null;
                        }
                    }
                    for (int b = 0, size = container.getChildCount(); b < size; b++) {
                        StickerSetsView.SetHeaderCell child = (StickerSetsView.SetHeaderCell) container.getChildAt(b);
                        if (child != view) {
                            child.setExpanded(false, true);
                        }
                    }
                    // Only a partial document list triggers a fetch; a null returned set keeps
                    // what was already loaded.
                    if (state.expandedSetId != 0 && state.expandedDocuments.size() < state.expandedSet.count) {
                        TLRPC.messages_StickerSet object = MediaDataController.getInstance(selectionHelper.currentAccount).getStickerSet(state.expandedSet, false);
                        if (object != null) {
                            state.expandedDocuments = object.documents;
                        }
                    }
                    selectionHelper.showStickerSet(selectionHelper.searchPreview, (TLObject) item.object, selectedSet, state.expandedDocuments != null && !state.expandedDocuments.isEmpty() ? (TLRPC.Document) state.expandedDocuments.get(0) : null, false, selectionHelper.searchExpand.value > 0);
                    ((StickerSetsView.SetHeaderCell) view).setExpanded(state.expandedSetId != 0, true);
                    // As in case 6, the preview call above reads the counter before this call
                    // changes it.
                    selectionHelper.searchExpand.set(state.expandedSetId != 0, true);
                    state.notifyDataSetChanged();
                    selectionHelper.searchPanel.update();
                    if (state.expandedSetId != 0) {
                        container.scrollToView(view);
                    }


                }
                break;

            // Each of the three numeric arguments is unboxed, so a null one throws
            // NullPointerException before drawing starts.
            default:
                ((RecyclerListView) delegateTarget).drawBackgroundRect((Canvas) stickerSet, (RectF) set, ((Float) count).floatValue(),
                        ((Float) documentId).floatValue(), ((Float) parentObject).floatValue());
                break;

        }


    }

    @Override
    public void setProgress(float value) {
        // The value is ignored; the progress view is told to refresh and recomputes its state
        // itself.
        ProgressView.updateProgress((ProgressView) delegateTarget);
    }

    @Override
    public LongSparseArray getCheckedItems() {
        // Always null, like getSelectedItems.
        return null;
    }

    @Override
    public void onItemsLoaded(ArrayList arrayList) {

    }

    /**
     * Chooses the branch in the switch-based callbacks. Callbacks without a switch ignore it and
     * rely only on the target's type.
     */
    public final int delegateType;

}
