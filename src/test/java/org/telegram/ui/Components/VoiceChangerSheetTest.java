/*
 * Robolectric tests that drive VoiceChangerSheet through the children of its item list. Tapping a
 * plain effect stores its type in AppPreferences and in the "telegraph" shared preferences, posts
 * voiceChangerUpdate, runs dismissCallback and closes the sheet. In call mode the list has one
 * item fewer, and a tap rebuilds the voice changer on WebRtcAudioRecord's static instance. Effects
 * with parameters open an AlertDialog of NumberPickers whose positive button stores the picked
 * values.
 */
package org.telegram.ui.Components;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.AppPreferences;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationObserver;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.LaunchActivity;
import org.webrtc.voiceengine.WebRtcAudioRecord;

@RunWith(RobolectricTestRunner.class)
public class VoiceChangerSheetTest {

    /**
     * Shows the sheet and drains the main looper so its list children exist before a test reads
     * them.
     */
    private static VoiceChangerSheet open(Context context, boolean isCall) {
        VoiceChangerSheet sheet = new VoiceChangerSheet(context, isCall);
        sheet.show();
        ShadowLooper.idleMainLooper();
        return sheet;
    }

    /**
     * Falls back to -1 when the key is missing, so an assertion fails if the sheet never wrote the
     * value.
     */
    private static int stored(Context context, String key) {
        return context.getSharedPreferences("telegraph", Context.MODE_PRIVATE).getInt(key, -1);
    }

    @Test
    public void tappingAnEffectStoresItAndCloses() {
        LaunchActivity activity = UiTestHost.start();
        // In normal mode the selected child index equals the stored type: type 2 selects child 2,
        // and tapping child 3 stores 3.
        AppPreferences.voiceChangerType = 2;
        VoiceChangerSheet sheet = open(activity, false);
        int[] posted = new int[1];
        // Counts every voiceChangerUpdate post the tap causes; exactly one is expected.
        NotificationObserver observer = (id, account, args) -> posted[0]++;
        NotificationCenter.getGlobalInstance().addObserver(observer, NotificationCenter.voiceChangerUpdate);
        int[] done = new int[1];
        sheet.dismissCallback = () -> done[0]++;

        assertEquals(16, sheet.itemsListView.getChildCount());
        assertTrue(sheet.itemsListView.getChildAt(2).isSelected());
        sheet.itemsListView.getChildAt(3).performClick();

        assertEquals(3, AppPreferences.voiceChangerType);
        assertEquals(3, stored(activity, "voice_changer_type"));
        assertEquals(1, posted[0]);
        assertEquals(1, done[0]);
        assertFalse(sheet.isShowing());
        // The global NotificationCenter outlives this test, so the observer is removed to keep it
        // from counting posts in later tests.
        NotificationCenter.getGlobalInstance().removeObserver(observer, NotificationCenter.voiceChangerUpdate);
    }

    @Test
    public void callModeRebuildsTheCallVoiceChangerAndSkipsSpeed() {
        LaunchActivity activity = UiTestHost.start();
        AppPreferences.voiceChangerCallType = 1;
        WebRtcAudioRecord record = new WebRtcAudioRecord();
        // A fresh static instance lets the test count voiceChangerCreated; it is set back to null
        // at the end because the field is shared.
        WebRtcAudioRecord.VoiceChangerInstance = record;
        VoiceChangerSheet sheet = open(activity, true);
        assertEquals(15, sheet.itemsListView.getChildCount());
        // In call mode the child index is one less than the stored type: call type 1 selects child
        // 0, and tapping child 1 stores 2.
        assertTrue(sheet.itemsListView.getChildAt(0).isSelected());

        sheet.itemsListView.getChildAt(1).performClick();
        assertEquals(2, AppPreferences.voiceChangerCallType);
        assertEquals(2, stored(activity, "voice_changer_call_type"));
        assertEquals(1, record.voiceChangerCreated);
        WebRtcAudioRecord.VoiceChangerInstance = null;
    }

    @Test
    public void pickersOpenForEffectsWithValuesAndSetStoresThem() {
        LaunchActivity activity = UiTestHost.start();
        AppPreferences.voiceChangerType = 0;
        AppPreferences.voiceChangerTransposeSemitone = -3;
        VoiceChangerSheet sheet = open(activity, false);
        sheet.itemsListView.getChildAt(5).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog semitones = (AlertDialog) ShadowDialog.getLatestDialog();
        NumberPicker picker = (NumberPicker) ((LinearLayout) semitones.customView).getChildAt(0);
        assertEquals("-12", picker.getDisplayedValues()[0]);
        assertEquals("12", picker.getDisplayedValues()[24]);
        // The picker shows -12 through 12 at indices 0 through 24, so index equals semitone plus
        // 12: -3 + 12 = 9.
        assertEquals(9, picker.getValue());

        // A fresh sheet is opened for the echo case.
        sheet = open(activity, false);
        sheet.itemsListView.getChildAt(11).performClick();
        ShadowLooper.idleMainLooper();
        AlertDialog echo = (AlertDialog) ShadowDialog.getLatestDialog();
        LinearLayout pickers = (LinearLayout) echo.customView;
        ((NumberPicker) pickers.getChildAt(1)).setValue(2);
        ((NumberPicker) pickers.getChildAt(3)).setValue(5);
        clickButton(echo, DialogInterface.BUTTON_POSITIVE);
        // Stored values are the picker values plus one: volume index 2 becomes 3 and delay index 5
        // becomes 6.
        assertEquals(3, AppPreferences.voiceChangerEchoVolume);
        assertEquals(6, AppPreferences.voiceChangerEchoDelay);
        assertEquals(3, stored(activity, "voice_changer_echo_volume"));

        // In call mode the echo pickers open at the stored call values.
        AppPreferences.voiceChangerCallEchoVolume = 8;
        // In call mode the echo item sits at child 10, one earlier than child 11 in normal mode.
        open(activity, true).itemsListView.getChildAt(10).performClick();
        ShadowLooper.idleMainLooper();
        pickers = (LinearLayout) ((AlertDialog) ShadowDialog.getLatestDialog()).customView;
        // The opposite mapping: stored call echo volume 8 opens at picker index 7.
        assertEquals(7, ((NumberPicker) pickers.getChildAt(1)).getValue());
    }

    /**
     * Finds the dialog's first content child, treats its last child as the button row, and clicks
     * that row's last button.
     */
    private static void clickButton(AlertDialog dialog, int which) {
        android.view.ViewGroup content = (android.view.ViewGroup) ((android.view.ViewGroup) dialog.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0);
        android.view.ViewGroup buttons = (android.view.ViewGroup) content.getChildAt(content.getChildCount() - 1);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
    }
}
