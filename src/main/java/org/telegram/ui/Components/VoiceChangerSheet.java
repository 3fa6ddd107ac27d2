/*
 * Builds a sheet listing voice effects for either recorded messages or calls, marks the stored
 * choice and saves a new one to AppPreferences. The constructor fills two index-aligned lists,
 * labels and numeric effect types, and the click listener passes the types back to
 * onVoiceChangerSelected, which turns the tapped row into a type. Types 1, 5, 11 and 12 open a
 * second picker for their parameters; any other type runs dismissCallback at once. While the sheet
 * is attached it listens for voiceChangerUpdate and redraws its visible rows. Call mode and
 * message mode keep separate stored types.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.AppPreferences;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.messenger.NotificationObserver;
import org.telegram.messenger.R;
import org.telegram.messenger.ViewHelper;
import org.telegram.ui.ActionBar.ActionBarLayout2;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.Theme;
import org.webrtc.voiceengine.WebRtcAudioRecord;

public final class VoiceChangerSheet extends ActionBarLayout2 implements NotificationObserver {
	/**
	 * Fixed at construction; selects which stored type is read and written and which branch
	 * applyVoiceChangerSettings takes.
	 */
	public final boolean isCallMode;
	/**
	 * May stay null, in which case nothing runs; it is only called for types that open no
	 * follow-up picker.
	 */
	public ActionCallback dismissCallback;

	public VoiceChangerSheet(Context context, boolean isCall) {
		// Only call mode passes a SheetStyle to the superclass; message mode passes null.
		super(context, !isCall ? null : new SheetStyle(1), false, false);
		isCallMode = isCall;

		if (isCall) {
			// In call mode the navigation bar takes the theme's navigation bar color.
			final var themeKey = Theme.getColor(null, Theme.navigationBarColorKey, false);
			fixNavigationBar(themeKey);
		}

		setTitle(LocaleController.getString(R.string.VoiceChanger, null), true);

	// Row i shows items[i] and stands for types[i], so every add to one list must be matched by an
	// add to the other in the same order.
	ArrayList < CharSequence > items = new ArrayList<>();
	ArrayList<Integer> types = new ArrayList<>();

	items.add("❌ " + LocaleController.getString(R.string.VoiceChangerDisable, null));
	types.add(0);

	// Speed (type 1) is left out for calls, so row positions differ by mode: Robotic is row 2 for
	// messages but row 1 for calls. This is why a type is always looked up through the list and
	// never used as a row index.
	if (!isCall) {
		items.add("⏩ " + LocaleController.getString(R.string.VoiceChangerSpeed, null));
		types.add(1);
	}

	items.add("🤖 " + LocaleController.getString(R.string.VoiceChangerRobotic, null));
	types.add(2);
	items.add("👽 " + LocaleController.getString(R.string.VoiceChangerAlien, null));
	types.add(3);
	items.add("🗣️ " + LocaleController.getString(R.string.VoiceChangerHoarseness, null));
	types.add(4);
	items.add("🎛️ " + LocaleController.getString(R.string.VoiceChangerModulation, null));
	types.add(5);
	items.add("🧒 " + LocaleController.getString(R.string.VoiceChangerChild, null));
	types.add(6);
	items.add("🐁 " + LocaleController.getString(R.string.VoiceChangerMouse, null));
	types.add(7);
	items.add("👨‍🦰 " + LocaleController.getString(R.string.VoiceChangerMan, null));
	types.add(8);
	items.add("👩‍🦰 " + LocaleController.getString(R.string.VoiceChangerWoman, null));
	types.add(9);
	items.add("👺 " + LocaleController.getString(R.string.VoiceChangerMonster, null));
	types.add(10);
	items.add("🎙️ " + LocaleController.getString(R.string.VoiceChangerEcho, null));
	types.add(11);
	items.add("💥 " + LocaleController.getString(R.string.VoiceChangerNoise, null));
	types.add(12);
	items.add("🎈 " + LocaleController.getString(R.string.VoiceChangerHelium, null));
	types.add(13);
	items.add("🎈 " + LocaleController.getString(R.string.VoiceChangerHexafluoride, null));
	types.add(14);
	items.add("🕳️ " + LocaleController.getString(R.string.VoiceChangerCave, null));
	types.add(15);

	final CharSequence[] options = new CharSequence[items.size()];

	for (int i = 0; i < options.length; i++) {
		options[i] = items.get(i);
	}

	setItemsHaveEmoji(true);
	// Stays at row 0 (Disable) when the stored type matches no row, for example a stored 1 in call
	// mode, where Speed is not listed.
	int currentSelectedIndex = 0;
	final int camSetting = isCall ? AppPreferences.voiceChangerCallType : AppPreferences.voiceChangerType;

	// Each type appears once, so at most one row matches.
	for (int a = 0, akku = types.size(); a < akku; a++) {
		if (types.get(a) == camSetting) {
			currentSelectedIndex = a;
		}
	}

	// The types list is handed to the listener so that a tapped row index can be mapped back to an
	// effect type.
	setItems(options, null, currentSelectedIndex, new VoiceItemClickListener(this, types, isCall, context));
}

	/**
	 * Saves the tapped effect for the current mode and, for effects with parameters, opens a
	 * second picker. index is a row position and must lie inside types, which must be the same
	 * list the sheet was built with.
	 */
	public static void onVoiceChangerSelected(final VoiceChangerSheet sheet, final ArrayList<Integer> types, final boolean isCall, Context context, final int index) {

		final int voiceType = types.get(index);

		if (isCall) {
			AppPreferences.voiceChangerCallType = voiceType;
			AppPreferences.saveInt(voiceType, "voice_changer_call_type");
		}
		else {
			AppPreferences.voiceChangerType = voiceType;
			AppPreferences.saveInt(voiceType, "voice_changer_type");
		}

		// Settings are applied before any follow-up picker opens, so the new type is in effect
		// even if that picker is closed without pressing Set.
		sheet.applyVoiceChangerSettings();

		if (voiceType == 1) {
			// Spezielle Logik für Speed-Effekt

			ActionBarLayout2 speedSheet = ViewHelper.createActionBar(context, null, false, false);
			// Hiding the speed sheet is reported back to this sheet through a DismissListener.
			speedSheet.setOnHideListener(new DismissListener(sheet, 0));

			final CharSequence[] speedOptions = {
				LocaleController.getString(R.string.VoiceChangerSpeed1, null),
				LocaleController.getString(R.string.VoiceChangerSpeed2, null),
				LocaleController.getString(R.string.VoiceChangerSpeed3, null),
				LocaleController.getString(R.string.VoiceChangerSpeed4, null)
			};

			// The stored speed is used directly as the preselected row, so it has to be in 0..3 to
			// match the four options.
			final int selectedSpeedIndex = AppPreferences.voiceChangerSpeed;

			speedSheet.setItems(speedOptions, null, selectedSpeedIndex, new SpeedSelectListener(sheet, 3));
			speedSheet.show();
		}

		else if (voiceType == 5) {
			final var builder = new AlertDialog.Builder(context, 0, sheet.resourcesProvider);
			builder.setOnDismissListener(new DismissListener(sheet, 1));

			final var container = new LinearLayout(context);
			container.setOrientation(LinearLayout.VERTICAL);

			// 25 labels for picker positions 0..24; position p shows p − 12 semitones.
			final String[] displayedValues = {
				"-12", "-11", "-10", "-9", "-8", "-7", "-6", "-5", "-4", "-3", "-2",
				"-1", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12"
			};

			// Semitone Picker
			final var semitonePicker = new NumberPickerView(context, sheet.resourcesProvider);
			semitonePicker.setMinValue(0);
			semitonePicker.setMaxValue(24);
			semitonePicker.setDisplayedValues(displayedValues);
			// Stored semitones (−12..12) are shifted by +12 into a picker position: −3 becomes
			// position 9, which shows "-3".
			semitonePicker.setValue((isCall ? AppPreferences.voiceChangerCallTransposeSemitone : AppPreferences.voiceChangerTransposeSemitone) + 12);
			container.addView(semitonePicker, LayoutHelper.Linear.create(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 20, 10, 20, 10));

			builder.setView(container);
			// A new value is only stored through the positive button; closing the dialog any other
			// way keeps the old value.
			builder.setPositiveButton(LocaleController.getString(R.string.Set, null), new ValueSetListener(sheet, isCall, semitonePicker, 0));

			// The title is set on the built dialog rather than through the builder.
			final var alert = builder.dialog;
			alert.title = LocaleController.getString(R.string.VoiceChangerSemitone, null);
			alert.show();
		}

		else if (voiceType == 11) {
			final var builder = new AlertDialog.Builder(context, 0, sheet.resourcesProvider);
			builder.setOnDismissListener(new DismissListener(sheet, 2));

			final var container = new LinearLayout(context);
			container.setOrientation(LinearLayout.VERTICAL);

			final var volumeLabel = new TextView(context);
			volumeLabel.setTextColor(sheet.getThemedColor(Theme.dialogTextColorKey));
			volumeLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			volumeLabel.setTypeface(AndroidUtilities.boldTypeface());
			volumeLabel.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			volumeLabel.setText(LocaleController.getString(R.string.VoiceChangerVolume, null));
			container.addView(volumeLabel, LayoutHelper.Linear.create(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 20, 10, 20, 0));

			// Volume Picker
			final var volumePicker = new NumberPickerView(context, sheet.resourcesProvider);
			// Positions 0..8 map to the nine labels 10%..90%.
			volumePicker.setMinValue(0);
			volumePicker.setMaxValue(8);

			volumePicker.setDisplayedValues(new String[]{
				"10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%"
			});

			// The stored volume is one-based (1..9), so it is shifted down by one: a stored 5
			// becomes position 4, shown as "50%".
			volumePicker.setValue((isCall ? AppPreferences.voiceChangerCallEchoVolume : AppPreferences.voiceChangerEchoVolume) - 1);
			container.addView(volumePicker, LayoutHelper.Linear.create(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 20, 10, 20, 10));

			final var delayLabel = new TextView(context);
			delayLabel.setTextColor(sheet.getThemedColor(Theme.dialogTextColorKey));
			delayLabel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
			delayLabel.setTypeface(AndroidUtilities.boldTypeface());
			delayLabel.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
			delayLabel.setText(LocaleController.getString(R.string.VoiceChangerDelay, null));
			container.addView(delayLabel, LayoutHelper.Linear.create(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 20, 10, 20, 0));

			// Echo Delay Picker
			final var echoDelayPicker = new NumberPickerView(context, sheet.resourcesProvider);
			echoDelayPicker.setMinValue(0);
			echoDelayPicker.setMaxValue(8);

			// Each label is a tenth of a second followed by the localized word for seconds.
			echoDelayPicker.setDisplayedValues(new String[]{
				ViewHelper.appendLocalized(new StringBuilder("0.1 "), null, R.string.VoiceChangerSeconds),
				ViewHelper.appendLocalized(new StringBuilder("0.2 "), null, R.string.VoiceChangerSeconds),
				ViewHelper.appendLocalized(new StringBuilder("0.3 "), null, R.string.VoiceChangerSeconds),
				ViewHelper.appendLocalized(new StringBuilder("0.4 "), null, R.string.VoiceChangerSeconds),
				ViewHelper.appendLocalized(new StringBuilder("0.5 "), null, R.string.VoiceChangerSeconds),
				ViewHelper.appendLocalized(new StringBuilder("0.6 "), null, R.string.VoiceChangerSeconds),
				ViewHelper.appendLocalized(new StringBuilder("0.7 "), null, R.string.VoiceChangerSeconds),
				ViewHelper.appendLocalized(new StringBuilder("0.8 "), null, R.string.VoiceChangerSeconds),
				ViewHelper.appendLocalized(new StringBuilder("0.9 "), null, R.string.VoiceChangerSeconds)
			});

			// Same one-based shift as the volume: a stored delay of 3 becomes position 2, shown as
			// "0.3".
			echoDelayPicker.setValue((isCall ? AppPreferences.voiceChangerCallEchoDelay : AppPreferences.voiceChangerEchoDelay) - 1);
			container.addView(echoDelayPicker, LayoutHelper.Linear.create(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 20, 10, 20, 10));

			builder.setView(container);
			// The listener is given the delay picker and the volume picker.
			builder.setPositiveButton(LocaleController.getString(R.string.Set, null), new ValueSetListener(sheet, isCall, echoDelayPicker, volumePicker, 1));

			final var alert = builder.dialog;
			alert.title = LocaleController.getString(R.string.VoiceChangerEcho, null);
			alert.show();
		}

		else if (voiceType == 12) {
			final var builder = new AlertDialog.Builder(context, 0, sheet.resourcesProvider);
			builder.setOnDismissListener(new DismissListener(sheet, 3));

			final var container = new LinearLayout(context);
			container.setOrientation(LinearLayout.VERTICAL);

			// Noise Volume Picker
			final var noiseVolumePicker = new NumberPickerView(context, sheet.resourcesProvider);
			noiseVolumePicker.setMinValue(0);
			noiseVolumePicker.setMaxValue(8);

			noiseVolumePicker.setDisplayedValues(new String[]{
				"10%", "20%", "30%", "40%", "50%", "60%", "70%", "80%", "90%"
			});

			// Same shift as the echo volume: stored 1..9 becomes positions 0..8.
			noiseVolumePicker.setValue((isCall ? AppPreferences.voiceChangerCallNoiseVolume : AppPreferences.voiceChangerNoiseVolume) - 1);
			container.addView(noiseVolumePicker, LayoutHelper.Linear.create(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 20, 10, 20, 10));

			builder.setView(container);
			builder.setPositiveButton(LocaleController.getString(R.string.Set, null), new ValueSetListener(sheet, isCall, noiseVolumePicker, 2));

			final var alert = builder.dialog;
			alert.title = LocaleController.getString(R.string.VoiceChangerVolume, null);
			alert.show();
		}

		else {
			// Effects without parameters end here; for the others, the picker's DismissListener
			// handles what happens when it closes.
			if (sheet.dismissCallback != null) {
				sheet.dismissCallback.run();
			}
		}
	}

	@Override
	public void didReceivedNotification(final int id, final int account, final Object... args) {
		// Only rows that already exist are invalidated; before the list is built itemsListView is
		// null and nothing happens.
		if (id == NotificationCenter.voiceChangerUpdate && itemsListView != null) {
			for (int i = 0, N = itemsListView.getChildCount(); i < N; i++) {
				itemsListView.getChildAt(i).invalidate();
			}
		}
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Registration here must stay paired with the removal in onDetachedFromWindow, so that a
		// detached sheet is never notified.
		NotificationCenter.getGlobalInstance().addObserver(this, NotificationCenter.voiceChangerUpdate);
	}

	@Override
	public void onDetachedFromWindow() {
		NotificationCenter.getGlobalInstance().removeObserver(this, NotificationCenter.voiceChangerUpdate);
		super.onDetachedFromWindow();
	}

	/**
	 * Outside call mode this only posts a global notification. In call mode it asks the current
	 * WebRtcAudioRecord instance, if there is one, to create its voice changer again.
	 */
	public final void applyVoiceChangerSettings() {
		if (!isCallMode) {
			NotificationCenter.getGlobalInstance().postNotificationName(NotificationCenter.voiceChangerUpdate);
		}

		else {
			WebRtcAudioRecord record = WebRtcAudioRecord.VoiceChangerInstance;
			if (record != null) {
				record.createVoiceChanger();
			}
		}
	}
}
