/*
 * Renders one list row for an app entry: a 48dp icon on the leading edge, a 16dp single-line name
 * and a 13dp single-line description beside it, and an optional bottom divider. The constructor
 * builds and places the three children once, mirroring margins and gravity when
 * LocaleController.isRTL is set. bindApp then fills them from an AdBlockerAppInfo and turns the
 * divider on. onMeasure and onDraw both read showDivider, so the row height and the drawn line
 * stay in step.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.LayoutHelper;

public final class AdBlockerAppCell extends FrameLayout {
	/**
	 * When true, onMeasure adds one pixel to the row height and onDraw paints a line in that
	 * pixel. bindApp sets it to true, so it must be set to false after binding to hide the line.
	 */
	public boolean showDivider;
	private TextView textView;
	private TextView valueTextView;
	private ImageView valueImageView;

	public AdBlockerAppCell(Context context) {
		super(context);
		// A FrameLayout skips its own onDraw by default; the divider is drawn there.
		setWillNotDraw(false);

		textView = new TextView(context);
		textView.setTextColor(Theme.getColor(null, Theme.keyTitleText, false));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		textView.setLines(1);
		textView.setMaxLines(1);
		textView.setSingleLine(true);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT));
		// Text starts 89dp from the leading edge, which clears the 21dp icon margin and the 48dp
		// icon with 20dp to spare. In RTL the left and right margins swap, so the gap stays on the
		// icon side.
		addView(textView, LayoutHelper.createFrame(-2, -2, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), (LocaleController.isRTL ? 21 : 89), 10, (LocaleController.isRTL ? 89 : 21), 0));

		valueTextView = new TextView(context);
		valueTextView.setTextColor(Theme.getColor(null, Theme.keyValueText, false));
		valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
		valueTextView.setLines(1);
		valueTextView.setMaxLines(1);
		valueTextView.setSingleLine(true);
		valueTextView.setGravity(LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT);
		// Uses the same horizontal margins as the name but sits 35dp from the top, so it falls
		// under the title, which is offset 10dp.
		addView(valueTextView, LayoutHelper.createFrame(-2, -2, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), (LocaleController.isRTL ? 21 : 89), 35, (LocaleController.isRTL ? 89 : 21), 0));

		valueImageView = new ImageView(context);
		valueImageView.setFocusable(false);
		valueImageView.setBackgroundDrawable(Theme.createSelectorDrawable(Theme.getColor(null, Theme.keySelector, false), 1, -1));
		// A placeholder icon stays until bindApp runs; bindApp also restores it when an app has no
		// icon.
		valueImageView.setImageResource(android.R.drawable.sym_def_app_icon);
		valueImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(valueImageView, LayoutHelper.createFrame(48, 48, Gravity.CENTER_VERTICAL | (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), LocaleController.isRTL ? 0 : 21, 0, LocaleController.isRTL ? 21 : 0, 0));
	}

	/**
	 * Binds app data to the cell for display.
	 */
	public final void bindApp(AdBlockerAppInfo app) {
		showDivider = true;
		textView.setText(app.name);

		// A null or empty description falls back to the localized unknown label, so the second
		// line is never blank.
		String desc = TextUtils.isEmpty(app.description) ?
				LocaleController.getString(R.string.AdBlockerAppsUnknown, "AdBlockerAppsUnknown") :
				app.description;
		valueTextView.setText(desc);

		Drawable icon = app.icon;
		// The default icon is set again when the app has none, so the image never keeps a drawable
		// from an earlier bind.
		if (icon == null) {
			valueImageView.setImageResource(android.R.drawable.sym_def_app_icon);
		} else {
			valueImageView.setImageDrawable(icon);
		}
	}

	@Override
	public final void onDraw(Canvas canvas) {
		if (showDivider) {
			// The line runs along the last pixel row, which onMeasure reserves, from x 0 to the
			// width minus the right padding.
			canvas.drawLine(0, getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, Theme.dividerPaint);
		}
	}

	@Override
	public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Width is forced to the size the parent offers, and height to 68dp plus one pixel for the
		// divider. For example, at density 2 with the divider on, the row is 136 + 1 = 137 pixels
		// tall.
		super.onMeasure(
				MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(68) + (showDivider ? 1 : 0), MeasureSpec.EXACTLY)
		);
	}
}
