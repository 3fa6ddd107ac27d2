/*
 * Lays out a fixed-height slider row: a low-brightness icon on the left, a SeekBarView filling the
 * middle, and a high-brightness icon on the right. Seekbar changes go to a ModeCallbackAdapter
 * built with this cell. The seekbar itself is hidden from accessibility, and the cell forwards
 * node info and actions to the seekbar's accessibility delegate, so the whole row acts as one
 * accessible slider. Icon tint is bound each time the cell attaches to a window, and the height is
 * pinned to heightDp.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.ModeCallbackAdapter;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeBinder;
import org.telegram.ui.Components.LayoutHelper;

public abstract class BrightnessSliderCell extends FrameLayout {

	public final SeekBarView seekBarView;
	public final ImageView lowIconView;
	public final ImageView highIconView;
	/**
	 * The fixed row height in dp. The constructor sets it to 48, and onMeasure converts it to
	 * pixels.
	 */
	public final int heightDp;

	public BrightnessSliderCell(Context context) {
		super(context);

		lowIconView = new ImageView(context);
		addView(lowIconView, LayoutHelper.createFrame(24, 24, Gravity.TOP | Gravity.LEFT, 17, 12, 0, 0));

		seekBarView = new SeekBarView(context, 0, null, true);
		seekBarView.setReportChanges(true);
		seekBarView.setDelegate(new ModeCallbackAdapter(this, 6));
		// The seekbar is hidden so the row is not announced twice; the cell-level overrides below
		// expose the slider instead.
		seekBarView.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
		// The seekbar is 38dp tall and starts 5dp down inside the 48dp row. Its 54dp side margins
		// clear each 24dp icon placed 17dp from the edge (17 + 24 + 13 = 54).
		addView(seekBarView, LayoutHelper.createFrame(-1, 38, Gravity.TOP | Gravity.LEFT, 54, 5, 54, 0));

		highIconView = new ImageView(context);
		addView(highIconView, LayoutHelper.createFrame(24, 24, Gravity.TOP | Gravity.RIGHT, 0, 12, 17, 0));

		lowIconView.setImageResource(R.drawable.msg_brightness_low);
		highIconView.setImageResource(R.drawable.msg_brightness_high);
		heightDp = 48;
	}

	@Override
	public final void onAttachedToWindow() {
		super.onAttachedToWindow();

		int colorKey = Theme.keyIconTint;
		// The tint is bound here rather than in the constructor, so it is applied again on every
		// attach.
		ThemeBinder.color(lowIconView, colorKey, null, PorterDuff.Mode.MULTIPLY);
		ThemeBinder.color(highIconView, colorKey, null, PorterDuff.Mode.MULTIPLY);
	}

	@Override
	public final void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
		super.onInitializeAccessibilityNodeInfo(info);
		seekBarView.getSeekBarAccessibilityDelegate().onInitializeAccessibilityNodeInfo(this, info);
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(
				MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(heightDp), MeasureSpec.EXACTLY)
		);
	}

	@Override
	public final boolean performAccessibilityAction(int action, Bundle args) {
		// The seekbar delegate is tried only when the default handling returns false, and true
		// from either one reports the action as handled.
		return super.performAccessibilityAction(action, args) ||
				seekBarView.getSeekBarAccessibilityDelegate().performAccessibilityAction(this, action, args);
	}

	/**
	 * Sets the slider position directly; no bounds are checked here.
	 */
	public void setProgress(float progress) {
		seekBarView.setProgress(progress);
	}
}
