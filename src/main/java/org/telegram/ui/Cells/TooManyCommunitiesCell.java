/*
 * Builds a fixed, centered notice block: an icon wrapped in a BadgeLayout at the top, a 20dp title
 * showing the TooManyCommunities string, and a 14dp message whose text callers supply later.
 * Everything except the message is fixed in the constructor, and setMessageText is the only way
 * the shown text changes after that. Colors are given as theme keys through ThemeBinder and
 * LayoutUtils rather than as fixed values.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LayoutUtils;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeBinder;
import org.telegram.ui.Components.LayoutHelper;
import widgets.BadgeLayout;

public final class TooManyCommunitiesCell extends FrameLayout {
	public final TextView messageTextView;
	private ImageView imageView;

	public TooManyCommunitiesCell(Context context) {
		super(context);

		imageView = new ImageView(context);
		// The header key tints the image here and also colors the title below.
		ThemeBinder.color(imageView, Theme.keyHeaderText, null, PorterDuff.Mode.MULTIPLY);

		TextView titleTextView = new TextView(context);
		LayoutUtils.styleTextView(titleTextView, Theme.keyHeaderText, null, 1, 20);
		titleTextView.setGravity(Gravity.CENTER);
		// Starting at 75dp from the top leaves room for the badge block, which begins 12dp from
		// the top.
		addView(titleTextView, LayoutHelper.createFrame(-1, -2, Gravity.TOP | Gravity.LEFT, 52, 75, 52, 0));

		messageTextView = new TextView(context);
		ThemeBinder.text(messageTextView, Theme.keyMessageText, null);
		messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
		messageTextView.setGravity(Gravity.CENTER);
		// The message sits at 110dp, under the title. Its side margins are 36dp, narrower than the
		// title's 52dp, so longer text gets more width.
		addView(messageTextView, LayoutHelper.createFrame(-1, -2, Gravity.TOP | Gravity.LEFT, 36, 110, 36, 0));

		// A white, 12dp, medium-weight text paint and an anti-aliased rect paint are handed to the
		// BadgeLayout constructor.
		TextPaint paintText = new TextPaint(Paint.ANTI_ALIAS_FLAG);
		paintText.setColor(Color.WHITE);
		paintText.setTextSize(AndroidUtilities.dp(12));
		paintText.setTypeface(AndroidUtilities.getMediumTypeface());

		Paint paintRect = new Paint(Paint.ANTI_ALIAS_FLAG);

		BadgeLayout view = new BadgeLayout(context, paintRect, paintText);
		// Drawing is turned on because a ViewGroup skips its own onDraw by default.
		view.setWillNotDraw(false);
		view.addView(imageView, LayoutHelper.createFrame(-2, -2, Gravity.CENTER_HORIZONTAL));
		addView(view, LayoutHelper.createFrame(-2, -2, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 12, 0, 6));

		titleTextView.setText(LocaleController.getString(R.string.TooManyCommunities, null));
		imageView.setImageResource(R.drawable.groups_limit1);
	}

	/**
	 * Replaces only the message body; the title and image stay as the constructor set them.
	 */
	public void setMessageText(String message) {
		messageTextView.setText(message);
	}
}
