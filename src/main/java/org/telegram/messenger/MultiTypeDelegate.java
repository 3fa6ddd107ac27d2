/*
 * Routes callbacks from many unrelated UI and service interfaces through one class, where each
 * instance serves a single host object held in target and kind picks the branch in methods that
 * switch on it. Almost every working method starts by casting target to the host type it expects.
 * An instance must therefore only receive the callbacks that belong to its host: any other call
 * fails with a ClassCastException, or with a NullPointerException when target is null. Hosts keep
 * their own state, such as pressed buttons, pending messages, selections and hide timers, and the
 * methods here read and change those host fields directly. A few kinds instead own a container
 * built by the constructor, such as nested long-keyed sparse arrays or the analytics handle of the
 * shared instance. Many interface methods do nothing or return fixed defaults.
 */
package org.telegram.messenger;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.graphics.RectF;
import android.location.Location;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.util.SparseIntArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.collection.LongSparseArray;

import brushes.Brush;
import brushes.BrushPanelDelegate;
import brushes.BrushSettings;

import com.google.firebase.analytics.FirebaseAnalytics;

import editing.EditDelegate;

import gestures.GestureCallback;

import ir.ilmili.telegraph.datetimepicker.time.RadialPickerLayout;
import ir.ilmili.telegraph.datetimepicker.time.Timepoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import listeners.StateListener;

import org.telegram.advertisement.graph.GraphRunnable;
import org.telegram.messenger.browser.Browser;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.tgnet.tl.TL_keyboard;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Adapters.SelectionDelegate;
import org.telegram.ui.AutoDownloadSizeCell;
import org.telegram.ui.Cells.ButtonHintCell;
import org.telegram.ui.Cells.HideRunnable;
import org.telegram.ui.Cells.LinkHandler;
import org.telegram.ui.Cells.MessageCellDelegate;
import org.telegram.ui.Cells.SliderCell;
import org.telegram.ui.Cells.ThemeDelegate;
import org.telegram.ui.Cells.ToggleOptionCell;
import org.telegram.ui.Cells.TouchPoint;
import org.telegram.ui.Cells.ChatActivityHost;
import org.telegram.ui.Components.AnimatedEmojiSpan;
import org.telegram.ui.Components.ButtonTouchListener;
import org.telegram.ui.Components.EmojiInputDelegate;
import org.telegram.ui.Components.InputField;
import org.telegram.ui.Components.ItemSelectionListener;
import org.telegram.ui.Components.MessagePreviewFragment;
import org.telegram.ui.Components.Paint.Views.BrushSizeController;
import org.telegram.ui.Components.Paint.Views.PaintEntityView;
import org.telegram.ui.Components.Paint.Views.PaintSizeDelegate;
import org.telegram.ui.Components.Paint.Views.TextOutlineView;
import org.telegram.ui.Components.ProgressSliderDelegate;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.SnackBarBuilder;
import org.telegram.ui.Components.SwitchDelegate;
import org.telegram.ui.DataAutoDownloadActivity;
import org.telegram.ui.FragmentResultDelegate;
import org.telegram.ui.MessageChecks;
import org.telegram.ui.MultiAnimatorListener;
import org.telegram.ui.SearchQuery;
import org.telegram.ui.Stories.StoryViewerPanel;
import org.telegram.ui.Stories.recorder.CaptionContainer;
import org.telegram.ui.Stories.recorder.PreviewHolder;
import org.telegram.ui.Stories.recorder.StoryRecorderPage;
import org.telegram.ui.Wallet.WalletPasscodeView;
import org.telegram.ui.community.CommunityDialog;

import panels.SwitchPanel;
import panels.SwitchRow;

import providers.ItemProvider;

import toggles.Toggle;

import touch.TouchCallback;

import units.Dimensions;

import weaving.MethodSignature;

import widgets.WidgetCallback;

public final class MultiTypeDelegate implements StateListener, LocationUpdateListener, SelectionDelegate, ItemSelectionListener, MessageCellDelegate, EmojiInputDelegate, PaintSizeDelegate, ProgressSliderDelegate, SwitchDelegate, EditDelegate, BrushPanelDelegate, FragmentResultDelegate, GestureCallback, TouchCallback, WidgetCallback, ButtonTouchListener {
    /**
     * Set only by getInstance and stays null until its first call; it always holds a kind-3
     * instance.
     */
    public static MultiTypeDelegate sInstance;
    // Selects which role this instance plays and how target is interpreted.
    public final int kind;
    /**
     * The host or container this instance works on, which each method casts to the type it needs.
     * It is not final, and the kind-and-flag constructor leaves it null.
     */
    public Object target;

    /**
     * The first call creates the shared kind-3 instance, which fetches the FirebaseAnalytics
     * handle for ApplicationContextHolder.applicationContext, so that context must already be set.
     * Later calls return the same object.
     */
    public static MultiTypeDelegate getInstance() {
        if (sInstance == null) {
            sInstance = new MultiTypeDelegate(3);
        }
        return sInstance;
    }

    /**
     * Stores only kind and ignores the flag. target stays null until it is assigned, so any method
     * that casts it would fail before then.
     */
    public MultiTypeDelegate(int kind, boolean flag) {
        this.kind = kind;
    }

    /**
     * Always kind 1, with a new TagGroup built from the string and set as target.
     */
    public MultiTypeDelegate(final String string, final Set set) {
        this.kind = 1;
        this.target = new TagGroup(string, set);
    }

    /**
     * Builds the container that matches kind. Kind 2 gets a platform LongSparseArray used by the
     * nested put, get and remove helpers, kind 3 gets the analytics handle used by logEvent, and
     * kind 6 gets an androidx LongSparseArray read by getIntArray. Every other kind gets an
     * EmptyHolder, which fails every host cast below, so host-backed kinds come from the
     * target-taking constructor.
     */
    public MultiTypeDelegate(int kind) {
        this.kind = kind;
        switch (kind) {
            case 2:
                this.target = new android.util.LongSparseArray<>();
                break;
            case 3: {
                this.target = FirebaseAnalytics.getInstance(ApplicationContextHolder.applicationContext);
                break;
            }
            case 6:
                this.target = new androidx.collection.LongSparseArray<>();
                break;
            default:
                this.target = new EmptyHolder();
                break;
        }
    }
    /**
     * Wraps an existing host without creating anything; the caller picks a kind that matches what
     * target is, for the methods that switch on kind.
     */
    public MultiTypeDelegate(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private void processItems(ArrayList list) {
    }

    private void processOtherItems(ArrayList list) {
    }

    @Override
    public ItemProvider getItemProvider() {
        return null;
    }

    @Override
    public void onOpened() {
    }

    @Override
    public LongSparseArray getSelectedMessages() {
        switch (kind) {
            case 7:
                return null;
            default:
                return null;
        }
    }

    @Override
    public boolean canPerformActions(LinkHandler cell) {
        return false;
    }

    @Override
    public void onClosed() {
    }

    @Override
    public boolean isSearching() {
        return false;
    }

    @Override
    public void didPressForwardHeader(LinkHandler cell) {
    }

    @Override
    public void didPressReaction(LinkHandler cell, TLRPC.ReactionCount tL_reactionCount, boolean b,float n3, float n4) {
    }

    /**
     * Builds a Timepoint with n as its middle argument and the other two values taken from g. The
     * XOR with true is a plain negation, so the result is true exactly when d.h returns false for
     * that point with 1.
     */
    @Override
    public boolean isMinuteSelectable(int n) {
        RadialPickerLayout radialPickerLayout = (RadialPickerLayout) this.target;
        final Timepoint timepoint = new Timepoint(radialPickerLayout.g.a, n, radialPickerLayout.g.c);
        return radialPickerLayout.d.h(timepoint, 1) ^ true;
    }

    @Override
    public void didPressImage(LinkHandler cell, float n, float n2) {
    }

    /**
     * Replaces the range that starts at n and spans n2 characters (end index n + n2, not n2) in a
     * copy of the caption text. It can re-render emoji with the edit text's font metrics, then
     * writes the copy back and puts the cursor right after the inserted text. Example: text
     * "hello", n=1, n2=3, charSequence "EY" gives "hEYo" with the cursor at 3. Any exception is
     * logged and swallowed; if it happens before setText, the field keeps its old text.
     */
    @Override
    public void replaceText(int n, int n2, CharSequence charSequence, boolean b) {
        InputField inputField = ((CaptionContainer) this.target).inputField;
        // Without an input field there is nothing to edit, so the call returns silently.
        if (inputField == null) {
            return;
        }
        try {
            // Working on a copy means the field gets its new text in one setText call instead of
            // being changed step by step.
            final SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(inputField.getText());
            spannableStringBuilder.replace(n, n2 + n, charSequence);
            if (b) {
                Emoji.replaceEmoji(spannableStringBuilder, inputField.getEditText().getPaint().getFontMetricsInt(), false);
            }
            inputField.setText(spannableStringBuilder);
            inputField.setSelection(n + charSequence.length());
        }
        catch (Exception ex) {
            FileLog.e(ex);
        }
    }

    @Override
    public void onMessageLongClick(MessageObject messageObject, View view, int n) {
    }

    @Override
    public void didPressMedia(LinkHandler cell, float n, float n2) {
    }

    @Override
    public boolean canHandle(int n) {
        return false;
    }

    @Override
    public void didPressCommentButton(LinkHandler cell) {
    }

    @Override
    public int getTopOffset() {
        return 0;
    }

    @Override
    public void onDismissed() {
    }

    /**
     * Copies the pending messages into a new map before posting, so observers of
     * locationRequestFailed still get the entries although the live map is cleared right after.
     * The waiting requests are dropped here, not retried.
     */
    @Override
    public void onLocationFailed() {
        AccountInstance2 accountInstance2 = (AccountInstance2) this.target;
        final HashMap hashMap = new HashMap<>(accountInstance2.pendingMessages);
        accountInstance2.getNotificationCenter().postNotificationName(NotificationCenter.locationRequestFailed, hashMap);
        accountInstance2.pendingMessages.clear();
    }

    @Override
    public boolean canOpen(SearchQuery searchQuery) {
        return false;
    }

    @Override
    public void didPressHint(LinkHandler cell, int n, int n2) {
    }

    @Override
    public void didPressRepliesHeader(LinkHandler cell) {
    }

    @Override
    public void didPressOther(LinkHandler cell, float n, float n2, boolean b) {
    }

    @Override
    public String getAuthorLabel(LinkHandler cell) {
        return null;
    }

    @Override
    public void onMessageSelected(MessageObject messageObject) {
    }

    @Override
    public void didPressShareButton(LinkHandler cell) {
    }

    @Override
    public void didPressGroupedItems(LinkHandler cell, ArrayList list, int n, int n2, int n3) {
    }

    @Override
    public boolean canOpenMessage(LinkHandler cell, MessageObject messageObject) {
        return false;
    }

    /**
     * The handler argument is ignored; the answer follows only the hint cell's active state, the
     * same check isHintActive makes.
     */
    @Override
    public boolean isCellInteractive(LinkHandler cell) {
        return ((ButtonHintCell) this.target).isActive();
    }

    @Override
    public void onResumed() {
    }

    /**
     * Sends one geo-media message for each waiting entry, each to the dialog of its own
     * MessageObject, all sharing one rounded coordinate object. It then empties the map so a later
     * fix does not send them again. With no pending entries it only builds the media and clears
     * the already empty map.
     */
    @Override
    public void onLocationReceived(final Location location) {
        final AccountInstance2 accountInstance2 = (AccountInstance2) this.target;
        final TLRPC.MessageMedia tl_messageMediaGeo = new TLRPC.TL_messageMediaGeo();
        (tl_messageMediaGeo.geo = new TLRPC.TL_geoPoint()).lat = AndroidUtilities.roundCoordinate(location.getLatitude());
        tl_messageMediaGeo.geo._long = AndroidUtilities.roundCoordinate(location.getLongitude());
        for (final Object entry : accountInstance2.pendingMessages.entrySet()) {
            final MessageObject messageObject = (MessageObject) ((Map.Entry) entry).getValue();
            accountInstance2.sendPending(PendingSendMessage.create(tl_messageMediaGeo, messageObject.getDialogId(), messageObject, null, null, null, true, 0, 0));
        }
        accountInstance2.pendingMessages.clear();
    }

    @Override
    public void didPressObject(LinkHandler cell, TLObject tlObject, boolean b) {
    }

    @Override
    public void onPaused() {
    }

    @Override
    public void didPressUserDocument(LinkHandler cell, TLRPC.User user, TLRPC.Document document, String s) {
    }

    @Override
    public void onProgress(float n, int n2) {
    }

    /**
     * Kind 7 posts a GraphRunnable of kind 7 to the UI thread and ignores n. Every other kind
     * treats target as a WalletPasscodeView and may submit the entered code.
     */
    @Override
    public void onActionDone(int n) {
        switch (kind) {
            case 7:
                AndroidUtilities.runOnUIThread(new GraphRunnable(this, 7));
                break;
            default:
                WalletPasscodeView passcodeView = (WalletPasscodeView) this.target;
                // Submits only when no check is already running and n equals the expected length.
                // For example, with codeLength 4 the fourth digit calls checkCode with the trimmed
                // text, while the third does nothing.
                if (!passcodeView.isChecking && n == passcodeView.codeLength) {
                    final String string = passcodeView.codeField.getText().toString().trim();
                    passcodeView.checkCode(string);
                }
                break;
        }
    }

    @Override
    public boolean isDialogHidden(long n) {
        return false;
    }

    @Override
    public void didPressVoteResults(LinkHandler cell) {
    }

    @Override
    public void didPressInstantView(LinkHandler cell) {
    }

    @Override
    public void didSelectItems(LinkHandler cell, ArrayList list) {
    }

    /**
     * Hands off to setActiveSelection, so both entry points share one selection logic.
     */
    @Override
    public void onSelectionChanged(MediaRequestCallback mediaRequestCallback) {
        setActiveSelection(mediaRequestCallback);
    }

    @Override
    public String getDialogTitle(final long n) {
        return null;
    }

    @Override
    public void didPressUrl(LinkHandler cell, CharacterStyle characterStyle, String s, boolean b) {
    }

    @Override
    public void didPressBotName(LinkHandler cell) {
    }

    @Override
    public void didPressSponsoredLabel(LinkHandler cell) {
    }

    /**
     * Clears any selected entity before hiding the tools view, so no entity stays selected while
     * the panel is open; onPanelClosed shows the tools view again.
     */
    @Override
    public void onPanelOpened() {
        StoryRecorderPage recorderPage = (StoryRecorderPage) this.target;
        if (recorderPage.selectedEntity != null) {
            recorderPage.selectEntity(null, true);
        }
        recorderPage.toolsView.setViewHidden(true);
    }

    @Override
    public boolean isDialogPinned(long n) {
        return false;
    }

    @Override
    public void didPressTopicLabel(LinkHandler cell) {
    }

    @Override
    public ThemeDelegate getThemeDelegate() {
        return null;
    }

    /**
     * Acts only while the hint is active: marks button 2 as pressed, redraws the handler, and
     * restarts the hide timer. Cancelling the pending HideRunnable before rescheduling it 5000 ms
     * out means repeated presses keep pushing the hide back instead of queuing several runs. An
     * inactive hint ignores the press.
     */
    @Override
    public void onButtonPressed(int n, LinkHandler cell) {
        final ButtonHintCell hintCell = (ButtonHintCell) this.target;
        final HideRunnable hideRunnable = hintCell.hideRunnable;
        if (hintCell.isActive()) {
            hintCell.pressedButton = 2;
            cell.invalidate();
            AndroidUtilities.cancelRunOnUIThread(hideRunnable);
            AndroidUtilities.runOnUIThreadDelayed(5000L, hideRunnable);
        }
    }

    @Override
    public void onGroupUpdated(final MessageGroup messageGroup) {
    }

    @Override
    public void onQueryChanged(String s) {
    }

    @Override
    public void didPressInlineButton(LinkHandler cell, TL_keyboard.KeyboardInlineButton keyboardInlineButton) {
    }

    /**
     * Records that the user has chosen at least once. It then applies the callback's value with
     * that callback, or for a null callback the view's default selection with no callback.
     */
    @Override
    public void setActiveSelection(MediaRequestCallback mediaRequestCallback) {
        final PaintEntityView paintEntityView = (PaintEntityView) this.target;
        if (!paintEntityView.hasUserSelection) {
            paintEntityView.hasUserSelection = true;
        }
        if (mediaRequestCallback == null) {
            paintEntityView.applySelection(paintEntityView.defaultSelection, null);
            return;
        }
        paintEntityView.applySelection(mediaRequestCallback.value, mediaRequestCallback);
    }

    /**
     * For kind 2. Finds the middle level by outerKey and returns the leaf array under innerKey, or
     * null when either level is missing. Unlike putNested, nothing is created on a miss.
     */
    public android.util.LongSparseArray getNestedArray(long outerKey, long innerKey) {
        android.util.LongSparseArray inner = (android.util.LongSparseArray) ((android.util.LongSparseArray) this.target).get(outerKey);
        if (inner == null) {
            return null;
        }
        return (android.util.LongSparseArray) inner.get(innerKey);
    }

    @Override
    public void didPressMediaSpoiler(LinkHandler cell) {
    }

    @Override
    public void onReset() {
    }

    /**
     * Only for kind 6, since it casts target to the androidx LongSparseArray. Returns null for an
     * absent key; a value of another type stored under key would throw ClassCastException.
     */
    public SparseIntArray getIntArray(long key) {
        return (SparseIntArray) ((LongSparseArray) this.target).get(key);
    }

    /**
     * Compares n with the hint cell's pressedButton, which the press handlers set to 0 or 2; the
     * handler argument is unused.
     */
    @Override
    public boolean isButtonPressed(int n, final LinkHandler linkHandler) {
        return n == ((ButtonHintCell) this.target).pressedButton;
    }

    @Override
    public void onButtonReleased(int n, LinkHandler cell) {
    }

    /**
     * Leaves the decision entirely to MessageChecks.isSupported.
     */
    @Override
    public boolean canShowMessage(MessageObject messageObject) {
        return MessageChecks.isSupported(messageObject);
    }

    @Override
    public boolean didToggleTodoItem(LinkHandler cell, TLRPC.TodoItem todoItem, boolean b) {
        return false;
    }

    /**
     * Used by the kind-3 instance. A null bundle becomes an empty one, then two values from the
     * telegraph shared preferences are added: the session number (0 if never stored) and the
     * seconds since the stored session start. With no stored start the default is now, so
     * session_time is 0. Example: stored start 1000 and now 1600 give session_time 600. A caller's
     * bundle is changed in place, and existing keys with these names are overwritten.
     */
    public void logEvent(String name, Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putInt("session_number", ApplicationContextHolder.applicationContext.getSharedPreferences("telegraph", 0).getInt("app_session_number", 0));
        SharedPreferences sharedPreferences = ApplicationContextHolder.applicationContext.getSharedPreferences("telegraph", 0);
        // Current time in whole seconds since the epoch, cast to int to match the stored session
        // date.
        int now = (int) (System.currentTimeMillis() / 1000L);
        bundle.putInt("session_time", now - sharedPreferences.getInt("app_session_date", now));
        boolean logsEnabled = BuildVars.LOGS_ENABLED;
        ((FirebaseAnalytics) this.target).a.zzh(name, bundle);
    }

    /**
     * Reads the metrics from the caption edit text's paint, the same source replaceText uses when
     * it re-renders emoji.
     */
    @Override
    public Paint.FontMetricsInt getFontMetrics() {
        return ((CaptionContainer)this.target).inputField.getEditText().getPaint().getFontMetricsInt();
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public void didPressKeyboardButton(LinkHandler cell, TL_keyboard.KeyboardButtonProto keyboardButton) {
    }

    @Override
    public void onInlineResultSelected(TLRPC.BotInlineResult botInlineResult, boolean b, int n) {
    }

    /**
     * Kind 24 reads the top of the SwitchPanel's top bounds, and every other kind reads the
     * SwitchRow's topOffset. The value goes through Dimensions.toDp and is then passed with 9.66
     * and 0 to UiHelpers.roomLeft, whose result is returned.
     */
    @Override
    public float getTopPadding() {
        int n;
        if (kind == 24) {
            n = Dimensions.toDp(SwitchPanel.getTopBounds((SwitchPanel) this.target).top);
        } else {
            n = Dimensions.toDp(((SwitchRow) this.target).topOffset);
        }
        return com.google.android.gms.measurement.internal.UiHelpers.roomLeft(9.66F, n, 0);
    }

    /**
     * A set ignoreNextBrushPanel flag swallows exactly one request and is reset, so the next
     * request goes through. Otherwise it puts the mode switcher into mode 1 and selects the first
     * entry of Brush.BRUSHES, which therefore must not be empty.
     */
    @Override
    public void onDrawModeRequested() {
        StoryRecorderPage recorderPage = (StoryRecorderPage) this.target;
        if (recorderPage.ignoreNextBrushPanel) {
            recorderPage.ignoreNextBrushPanel = false;
            return;
        }
        recorderPage.modeSwitcher.setMode(1);
        recorderPage.selectBrush((Brush) Brush.BRUSHES.get(0));
    }

    /**
     * For kind 2. Stores value under outerKey, innerKey and leafKey in three levels of platform
     * LongSparseArrays, creating the middle and leaf arrays on first use. For example, two puts
     * with outer 1, inner 2 and leaves 3 and 4 share a single leaf array. An existing value at the
     * same leaf key is overwritten.
     */
    public void putNested(long outerKey, long innerKey, long leafKey, Object value) {
        android.util.LongSparseArray outer = (android.util.LongSparseArray) this.target;
        android.util.LongSparseArray inner = (android.util.LongSparseArray) outer.get(outerKey);
        if (inner == null) {
            inner = new android.util.LongSparseArray<>();
            outer.put(outerKey, inner);
        }
        android.util.LongSparseArray leaf = (android.util.LongSparseArray) inner.get(innerKey);
        if (leaf == null) {
            leaf = new android.util.LongSparseArray<>();
            inner.put(innerKey, leaf);
        }
        leaf.get(leafKey);
        leaf.put(leafKey, value);
    }

    @Override
    public void didLongPressImage(LinkHandler cell, float n, float n2) {
    }

    @Override
    public void didPressChannelAvatar(LinkHandler cell, TLRPC.Chat chat, int n, float n2, float n3, boolean b) {
    }

    /**
     * Returns the value that was stored at the leaf key, or null when it or either parent array is
     * absent. Emptied leaf and middle arrays stay in place, so getNestedArray can still return an
     * empty leaf afterwards.
     */
    public Object removeNested(long outerKey, long innerKey, long leafKey) {
        android.util.LongSparseArray inner = (android.util.LongSparseArray) ((android.util.LongSparseArray) this.target).get(outerKey);
        if (inner == null) {
            return null;
        }
        android.util.LongSparseArray leaf = (android.util.LongSparseArray) inner.get(innerKey);
        if (leaf == null) {
            return null;
        }
        Object value = leaf.get(leafKey);
        leaf.remove(leafKey);
        return value;
    }

    @Override
    public boolean didLongPressChat(LinkHandler cell, TLRPC.Chat chat, TouchPoint touchPoint) {
        return false;
    }

    @Override
    public void onCancel() {
    }

    /**
     * Shows a NoResult snack bar on the fragment held in target.
     */
    @Override
    public void onNoResults() {
        SnackBarBuilder.of((BaseFragment)this.target).setTitle(LocaleController.getString(R.string.NoResult, null)).show();
    }

    /**
     * Makes the same choice as getTopPadding between SwitchPanel (kind 24) and SwitchRow, but
     * returns the raw value with no dp conversion or scaling.
     */
    @Override
    public int getBottomPadding() {
        int n;
        if (kind == 24) {
            n = SwitchPanel.getBottomBounds((SwitchPanel)this.target).bottom;
        } else {
            n = ((SwitchRow)this.target).bottomOffset;
        }
        return n;
    }

    @Override
    public void didPressTime(LinkHandler cell, float n, float n2) {
    }

    @Override
    public boolean isHintActive() {
        return ((ButtonHintCell)this.target).isActive();
    }

    @Override
    public void didPressSideButton(LinkHandler cell, boolean b, boolean b2) {
    }

    @Override
    public int getBottomOffset() {
        return 0;
    }

    @Override
    public boolean canDismiss() {
        return true;
    }

    @Override
    public void didPressVoiceButton(LinkHandler cell, boolean b) {
    }

    @Override
    public void didSelectText(LinkHandler cell, TextSelection textSelection) {
    }

    @Override
    public void didPressHiddenSender(LinkHandler cell) {
    }

    @Override
    public void didLongPressKeyboardButton(LinkHandler cell, TL_keyboard.KeyboardButtonProto keyboardButton) {
    }

    @Override
    public RecyclerListView getListView() {
        return null;
    }

    @Override
    public void onStart() {
    }

    @Override
    public boolean isLoading() {
        return false;
    }

    @Override
    public void onItemCountChanged(int n) {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onStickerSelected(final TLRPC.TL_document tl_document, final String s, final Object o) {
    }

    @Override
    public boolean isInEditMode() {
        return false;
    }

    @Override
    public boolean forceEnableVibration() {
        return false;
    }

    @Override
    public void didPressPollAnswer(LinkHandler cell, TLRPC.PollAnswer pollAnswer, TLRPC.MessageMedia messageMedia, int n) {
    }

    /**
     * Opens the string argument with Browser.openUrl in the handler's context; the WebPage object
     * and the flag are not consulted.
     */
    @Override
    public void didPressWebPage(final LinkHandler linkHandler, final TLRPC.WebPage webPage, final String s, final boolean b) {
        Browser.openUrl(linkHandler.getContext(), s);
    }

    @Override
    public int getHighlightColor(LinkHandler cell) {
        return 0;
    }

    /**
     * Kind 11 reports the brush size: the account's default when no brush is current, otherwise
     * the size stored under "-1" and the brush's key. Every other kind returns the
     * TextOutlineView's outline width, the counterpart of onValueChanged.
     */
    @Override
    public float get() {
        int kind = this.kind;
        switch (kind) {
            case 11: {
                var controller = (BrushSizeController)this.target;
                final int account = controller.currentAccount;
                final Brush currentBrush = controller.renderView.getCurrentBrush();
                if (currentBrush == null) {
                    return BrushSettings.getInstance(account).defaultSize;
                }
                return BrushSettings.getInstance(account).getSize("-1", currentBrush.getKey());
            }
            default:
                return ((TextOutlineView)this.target).outlineWidth;
        }
    }

    /**
     * Joins the title and value texts with one space; for example, a title "Limit" and a value "10
     * MB" read as "Limit 10 MB".
     */
    @Override
    public CharSequence getContentDescription() {
        final SliderCell sliderCell = (SliderCell)this.target;
        return SliderCell.getTitleView(sliderCell).getText() + " " + SliderCell.getValueView(sliderCell).getText();
    }

    /**
     * Uses the platform's standard long-press timeout instead of a custom delay.
     */
    @Override
    public long getLongPressDuration() {
        return ViewConfiguration.getLongPressTimeout();
    }

    @Override
    public BaseFragment getParentFragment() {
        return null;
    }

    @Override
    public void didPressCancelButton(LinkHandler linkHandler) {
    }

    @Override
    public CharacterStyle getHighlightedLink(final LinkHandler linkHandler) {
        return null;
    }

    @Override
    public void didPressEffectIcon(LinkHandler cell) {
    }

    @Override
    public void didPressFactCheck(LinkHandler cell) {
    }

    /**
     * Restarts the hide timer and marks button 2 the same way as onButtonPressed, but redraws
     * nothing and ignores every message argument.
     */
    @Override
    public void didPressMessageLink(final MessageObject messageObject, final String s, final String s2, final String s3, final String s4, final int n, final int n2) {
        final ButtonHintCell hintCell = (ButtonHintCell) this.target;
        final HideRunnable hideRunnable = hintCell.hideRunnable;
        if (hintCell.isActive()) {
            hintCell.pressedButton = 2;
            AndroidUtilities.cancelRunOnUIThread(hideRunnable);
            AndroidUtilities.runOnUIThreadDelayed(5000L, hideRunnable);
        }
    }

    @Override
    public boolean canOpenEmojiSpan(AnimatedEmojiSpan animatedEmojiSpan) {
        return false;
    }

    @Override
    public boolean ignoreHapticFeedbackSettings(float n, float n2) {
        return false;
    }

    @Override
    public void didPressFactCheckInfo(LinkHandler cell) {
    }

    @Override
    public void onRefresh() {
    }

    /**
     * Returns true only when no entity is selected. Otherwise it clears the selection and returns
     * false, so a second press in a row returns true.
     */
    @Override
    public boolean onBackPressed() {
        StoryRecorderPage recorderPage = (StoryRecorderPage)this.target;
        boolean b;
        if (recorderPage.selectedEntity == null) {
            b = true;
        }
        else {
            b = false;
        }
        if (!b) {
            recorderPage.selectEntity(null, true);
        }
        return b;
    }

    @Override
    public void onUpdateState() {
    }

    @Override
    public boolean isItemEnabled(int n) {
        switch (kind) {
            case 7:
                return true;
            default:
                return true;
        }
    }

    /**
     * Shows the thank-you snack bar only for a successful reward; a false result shows nothing.
     */
    @Override
    public void onRewardResult(final boolean b) {
        if (b) {
            SnackBarBuilder.of((BaseFragment)this.target).setTitle(LocaleController.getString(R.string.VideoAdsRewardedThanks, null)).show();
        }
    }

    @Override
    public void didPressRevenueInfo(LinkHandler cell) {
    }

    @Override
    public void didPressExtendedMedia(LinkHandler cell, TLRPC.MessageExtendedMedia messageExtendedMedia) {
    }

    @Override
    public void didPressUserAvatar(LinkHandler cell, final TLRPC.User user, final float n, final float n2) {
    }

    @Override
    public void didPressCloseButton(LinkHandler cell) {
    }

    @Override
    public boolean didLongPressPollAnswer(LinkHandler cell, TLRPC.PollAnswer pollAnswer) {
        return false;
    }

    @Override
    public boolean canSelectMessage(MessageObject messageObject) {
        return true;
    }

    @Override
    public void onClear() {
    }

    @Override
    public ChatActivityHost getChatHost() {
        return null;
    }

    @Override
    public void onScrollEnd() {
    }

    @Override
    public boolean needCancelTouchBySlopMove() {
        return true;
    }

    /**
     * Records the button under the touch point as the pending press, or null when there is none or
     * it is disabled, and reports whether a click should be tracked. The recorded pressedButton is
     * what onClickTouchDown, onClickTouchMove, onClickAt and onLongPressRequestedAt later use, so
     * this must run first in a gesture.
     */
    @Override
    public boolean needClickAt(final View view, final float n, final float n2) {
        final ButtonRowBlock buttonRowBlock = (ButtonRowBlock)this.target;
        final ButtonDrawable button = ButtonRowBlock.buttonAt(buttonRowBlock, n, n2);
        ButtonDrawable pressed = button;
        if (button != null) {
            pressed = button;
            if (button.disabled) {
                pressed = null;
            }
        }
        buttonRowBlock.pressedButton = pressed;
        return pressed != null;
    }

    @Override
    public boolean needLongPress(float n, float n2) {
        return true;
    }

    /**
     * Kind 24 animates the SwitchPanel's toggle. Other kinds animate the SwitchRow's toggle and
     * also redraw its content view. A missing toggle or content view is skipped, not treated as an
     * error.
     */
    @Override
    public void setToggleChecked(boolean b) {
        int kind = this.kind;
        switch (kind) {
            case 24: {
                final Toggle toggle = ((SwitchPanel)this.target).toggle;
                if (toggle != null) {
                    toggle.setChecked(b, true);
                    break;
                }
                break;
            }
            default: {
                final SwitchRow switchRow = (SwitchRow)this.target;
                final Toggle toggle = switchRow.toggle;
                if (toggle != null) {
                    toggle.setChecked(b, true);
                }
                final View contentView = switchRow.contentView;
                if (contentView != null) {
                    contentView.invalidate();
                    break;
                }
                break;
            }
        }
    }

    @Override
    public void onUrlOpened(String s, String s2) {
    }

    @Override
    public void didPressBackground(LinkHandler cell, float n, float n2) {
    }

    /**
     * Fires the host delegate's keyboard-button callback with the host cell and the button
     * recorded by needClickAt. With no recorded button or no delegate, nothing happens; the
     * coordinates are not used.
     */
    @Override
    public void onClickAt(final View view, final float n, final float n2) {
        final ButtonRowBlock buttonRowBlock = (ButtonRowBlock) this.target;
        final ButtonDrawable pressed = buttonRowBlock.pressedButton;
        if (pressed != null) {
            final MessageCellDelegate delegate = buttonRowBlock.host.cellDelegate;
            if (delegate != null) {
                delegate.didPressKeyboardButton(buttonRowBlock.host.cell, pressed.button);
            }
        }
    }

    /**
     * Passes the press recorded by needClickAt to setSelectedButton.
     */
    @Override
    public void onClickTouchDown(View view, float n, float n2) {
        final ButtonRowBlock buttonRowBlock = (ButtonRowBlock)this.target;
        ButtonRowBlock.setSelectedButton(buttonRowBlock, buttonRowBlock.pressedButton);
    }

    /**
     * Passes the recorded button while the finger stays over it, and null once it moves onto
     * another button or empty space. The pressedButton field itself is not changed here.
     */
    @Override
    public void onClickTouchMove(View view, float n, float n2) {
        final ButtonRowBlock buttonRowBlock = (ButtonRowBlock)this.target;
        final ButtonDrawable touched = ButtonRowBlock.buttonAt(buttonRowBlock, n, n2);
        final ButtonDrawable pressed = buttonRowBlock.pressedButton;
        ButtonRowBlock.setSelectedButton(buttonRowBlock, touched != pressed ? null : pressed);
    }

    /**
     * Clears both the value given to setSelectedButton and the stored field, so the next gesture
     * starts again from needClickAt.
     */
    @Override
    public void onClickTouchUp(View view, float n, float n2) {
        final ButtonRowBlock buttonRowBlock = (ButtonRowBlock)this.target;
        ButtonRowBlock.setSelectedButton(buttonRowBlock, null);
        buttonRowBlock.pressedButton = null;
    }

    @Override
    public void onLongPressCancelled(View view, float n, float n2) {
    }

    @Override
    public void onLongPressFinish(View view, float n, float n2) {
    }

    @Override
    public void onLongPressMove(View view, MotionEvent motionEvent, float n, float n2, float n3, float n4) {
    }

    /**
     * Accepts the long press only when a button was recorded and the point still lies on that same
     * button, and notifies the host delegate if there is one. It returns true even without a
     * delegate, so the gesture counts as handled.
     */
    @Override
    public boolean onLongPressRequestedAt(View view, float n, float n2) {
        final ButtonRowBlock buttonRowBlock = (ButtonRowBlock)this.target;
        if (buttonRowBlock.pressedButton != null && ButtonRowBlock.buttonAt(buttonRowBlock, n, n2) == buttonRowBlock.pressedButton) {
            final MessageCellDelegate delegate = buttonRowBlock.host.cellDelegate;
            if (delegate != null) {
                delegate.didLongPressKeyboardButton(buttonRowBlock.host.cell, buttonRowBlock.pressedButton.button);
            }
            return true;
        }
        return  false;
    }

    /**
     * Redraws the preview holder's view on every update.
     */
    @Override
    public void onUpdate() {
        ((PreviewHolder) this.target).view.invalidate();
    }

    @Override
    public void didPressText(LinkHandler cell, String s) {
    }

    /**
     * Works like onButtonPressed but marks button 0, so isButtonPressed can tell this press apart
     * from the button-2 paths; the position and flag arguments are ignored.
     */
    @Override
    public void didPressButtonAt(final LinkHandler linkHandler, final int n, final float n2, final float n3, final boolean b) {
        final ButtonHintCell hintCell = (ButtonHintCell) this.target;
        final HideRunnable hideRunnable = hintCell.hideRunnable;
        if (hintCell.isActive()) {
            hintCell.pressedButton = 0;
            linkHandler.invalidate();
            AndroidUtilities.cancelRunOnUIThread(hideRunnable);
            AndroidUtilities.runOnUIThreadDelayed(5000L, hideRunnable);
        }
    }

    /**
     * Presents a preview fragment for the message, using the dialog's current account, on the
     * dialog's parent fragment, then dismisses the dialog.
     */
    @Override
    public void openMessage(MessageObject messageObject) {
        final CommunityDialog close = (CommunityDialog) this.target;
        close.parentFragment.presentFragment(MessagePreviewFragment.newInstance(CommunityDialog.getCurrentAccount(close), messageObject));
        close.dismiss();
    }

    @Override
    public void didPressButtonState(LinkHandler cell, ButtonState buttonState) {
    }

    /**
     * Kind 11 saves the size under "-1" for the controller's account and applies it to the render
     * view, mirroring get. Every other kind sets the TextOutlineView's outline width.
     */
    @Override
    public void onValueChanged(float i) {
        int kind = this.kind;
        switch (kind) {
            case 11: {
                final BrushSizeController controller = (BrushSizeController)this.target;
                BrushSettings.getInstance(controller.currentAccount).setSize("-1", i);
                controller.renderView.setBrushSize(i);
                break;
            }
            default: {
                final TextOutlineView outlineView = (TextOutlineView)this.target;
                outlineView.setOutlineWidth(i);
                break;
            }
        }
    }

    /**
     * Closes the story viewer panel and always reports the request as handled.
     */
    @Override
    public boolean onCloseRequested() {
        StoryViewerPanel.close((StoryViewerPanel) this.target);
        return true;
    }

    @Override
    public void didPressDocument(LinkHandler cell, TLRPC.Document document, RectF rectF) {
    }

    /**
     * Undoes onPanelOpened: clears the paint render view's selection and shows the tools view
     * again.
     */
    @Override
    public void onPanelClosed() {
        StoryRecorderPage recorderPage = (StoryRecorderPage)this.target;
        recorderPage.paintController.renderView.clearSelection();
        recorderPage.toolsView.setViewHidden(false);
    }

    @Override
    public void didPressToggle(LinkHandler cell, boolean b, boolean b2) {
    }

    @Override
    public void didPressGroupAvatar(LinkHandler cell) {
    }

    @Override
    public boolean didLongPressTodoItem(LinkHandler cell, TLRPC.TodoItem todoItem) {
        return false;
    }

    @Override
    public void didPressCopyButton(LinkHandler cell) {
    }

    /**
     * Skips the redraw while the preview view does not exist.
     */
    @Override
    public void invalidatePreview() {
        View view = ((StoryRecorderPage)this.target).previewView;
        if (view != null) {
            view.invalidate();
        }
    }

    @Override
    public void didPressSensitiveOverlay(LinkHandler cell) {
    }

    @Override
    public void didPressPhoto(LinkHandler cell, int n, float n2, float n3, float n4) {
    }

    /**
     * Kind 23 renders the signature as "execution(...)", because substring(7) drops the seven
     * leading characters "method-" from the literal. Every other kind uses Object's default
     * string.
     */
    @Override
    public String toString() {
        int kind = this.kind;
        switch (kind) {
            default:
                return super.toString();
            case 23:
                return "method-execution".substring(7) + "(" + ((MethodSignature)this.target).describe() + ")";
        }
    }

    @Override
    public void onMessageRemoved(MessageObject messageObject) {
    }

    @Override
    public void onVisibilityChanged(boolean b) {
    }

    @Override
    public void didPressMoreButton(LinkHandler cell) {
    }

    @Override
    public boolean canShowMenu(LinkHandler cell) {
        return false;
    }

    @Override
    public void didPressDialog(LinkHandler cell, long n) {
    }

    @Override
    public LongSparseArray getSelectedIds() {
        switch (kind) {
            case 7:
                return null;
            default:
                return null;
        }
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public void onItemsLoaded(ArrayList list) {
        int kind = this.kind;
    }

    @Override
    public boolean canExpand(LinkHandler cell, boolean b) {
        return false;
    }

    @Override
    public void didPressHideButton(LinkHandler cell) {
    }

    @Override
    public boolean isEditing() {
        return false;
    }

    @Override
    public void didPressDialogButton(LinkHandler cell) {
    }

    @Override
    public boolean didLongPressUser(LinkHandler cell, TLRPC.User user, TouchPoint touchPoint) {
        return false;
    }

    @Override
    public boolean didPressPageBlock(LinkHandler cell, TL_iv.PageBlock pageBlock) {
        return false;
    }

    @Override
    public void onCompleted() {
    }

    /**
     * Each branch handles one quarter of the slider position and subtracts 0.25 for every quarter
     * already passed. The remaining fraction and that quarter's constants go to MiscHelpers.mapStep. The
     * integer result is shown as the up-to limit and stored in sizeLimit. Only for the preload
     * type, the info text is also updated and the first toggle cell's enabled state is animated to
     * follow whether the size exceeds 2097152.
     */
    @Override
    public void onSliderMoved(float a, final boolean b) {
        final SliderCell sliderCell = (SliderCell)this.target;
        // The slider is split into four quarters, each mapping to a wider size range.
        if (a <= 0.25f) {
            a = androidx.media3.common.util.MiscHelpers.mapStep(a, 0.25f, 536576.0F, 512000);
        } else if ((a -= 0.25f) < 0.25f) {
            a = androidx.media3.common.util.MiscHelpers.mapStep(a, 0.25f, 9.437184E06F, 1048576);
        } else if ((a -= 0.25f) <= 0.25f) {
            a = androidx.media3.common.util.MiscHelpers.mapStep(a, 0.25f, 9.437184E07F, 10485760);
        } else {
            a = androidx.media3.common.util.MiscHelpers.mapStep(a - 0.25f, 0.25f, 2097152000L - 104857600, 104857600);
        }
        // Truncated to int; this one value feeds both the label and sizeLimit.
        final int size = (int)a;
        final TextView valueView = SliderCell.getValueView(sliderCell);
        final long sizeLimit = size;
        valueView.setText(LocaleController.formatString("AutodownloadSizeLimitUpTo", null, R.string.AutodownloadSizeLimitUpTo, AndroidUtilities.formatFileSize(sizeLimit, false, false)));
        sliderCell.sizeLimit = sizeLimit;
        // The cast requires the slider cell to be an AutoDownloadSizeCell; a plain SliderCell
        // would fail here after the label and sizeLimit are already set.
        final AutoDownloadSizeCell sizeCell = (AutoDownloadSizeCell)sliderCell;
        final ToggleOptionCell[] toggleCells = sizeCell.toggleCells;
        final AnimatorSet[] animators = sizeCell.animators;
        if (sizeCell.type == DataAutoDownloadActivity.getPreloadType(sizeCell.parentActivity)) {
            sizeCell.infoTextView.setText(LocaleController.formatString("AutoDownloadPreloadVideoInfo", null, R.string.AutoDownloadPreloadVideoInfo, AndroidUtilities.formatFileSize(sizeLimit, false, false)));
            final boolean enable = size > 2097152;
            // Animates only when the wanted enabled state differs from the current one, so
            // dragging within the same side starts no animation.
            if (enable != toggleCells[0].isEnabled()) {
                final ArrayList<Animator> list = new ArrayList<Animator>();
                toggleCells[0].collectEnableAnimators(list, enable);
                // Cancels any animation still running in this slot before starting a new one, so
                // two sets never drive the same views at once.
                if (animators[0] != null) {
                    animators[0].cancel();
                    animators[0] = null;
                }
                (animators[0] = new AnimatorSet()).playTogether(list);
                animators[0].addListener(new MultiAnimatorListener(sizeCell, 19));
                // Plays all collected animators together for 150 ms, with a MultiAnimatorListener
                // of kind 19 attached beforehand.
                animators[0].setDuration(150L);
                animators[0].start();
            }
        }
    }

    @Override
    public void didStartMediaStream(LinkHandler cell) {
    }

    @Override
    public void onToggled(boolean b) {
    }
}
