/*
 * Builds a notice row with an avatar stack on the leading edge and text beside it, in one of two
 * layouts chosen once at construction. In two-line mode a vertical LinearLayout holds a
 * single-line title over a links text view of up to three lines. Otherwise one EmojiLinkTextView
 * sits directly in the frame, and linksTextView and linearLayout stay null. Both modes end by
 * binding the link colour and applying the themed text and background colours, and later text
 * colour changes go through setTextColor.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.ActionBar.ThemeBinder;

public final class AvatarTextCellView extends NoticeLayout {

    public final AvatarsImageView avatarsView;
    public TextView textView;
    public LinkSpanDrawable.LinksTextView linksTextView;
    public LinearLayout linearLayout;

    public AvatarTextCellView(final Context context, final boolean isTwoLine, final ActionBarDelegate actionBarDelegate) {
        super(context, actionBarDelegate);

        avatarsView = new AvatarsImageView(context, false);
        avatarsView.setStyle(11);
        avatarsView.setAvatarsTextSize(AndroidUtilities.dp(18));
        // The 56x48 avatar box starts 12dp in and so ends at 68dp, which the text start offsets of
        // 76 and 70 below clear.
        addView(avatarsView, LayoutHelper.createFrame(56, 48, Gravity.START | Gravity.CENTER_VERTICAL, 12, 0, 0, 0));

        if (isTwoLine) {
            linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            addView(linearLayout, LayoutHelper.createFrame(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL, 76, 6, 12, 6));

            textView = new TitleTextView(context);
            NotificationCenter.registerView(textView);
            textView.setTypeface(Typeface.SANS_SERIF);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            textView.setTypeface(AndroidUtilities.getTitleTypeface());
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setMaxLines(1);
            linearLayout.addView(textView);

            linksTextView = new LinkSpanDrawable.LinksTextView(context);
            linksTextView.setTypeface(Typeface.SANS_SERIF);
            linksTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            linksTextView.setEllipsize(TextUtils.TruncateAt.END);
            // Allows several lines but caps them at three, and anything past the third line is
            // ellipsized at the end.
            linksTextView.setSingleLine(false);
            linksTextView.setMaxLines(3);
            ThemeBinder.link(linksTextView, Theme.noticeLinkKey, actionBarDelegate);
            linearLayout.addView(linksTextView, LayoutHelper.createLinear(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 0, 0,0,0,0));
        } else {
            textView = new EmojiLinkTextView(context);
            NotificationCenter.registerView(textView);
            textView.setTypeface(Typeface.SANS_SERIF);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setPadding(0, AndroidUtilities.dp(8), 0, AndroidUtilities.dp(8));
            // Text gravity inside the view follows the locale direction, while the frame gravity
            // START places the view itself.
            textView.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT));
            addView(textView, LayoutHelper.createFrame(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL, 70, 0, 12, 0));
        }

        // Runs for both layouts because textView is assigned in either branch, while linksTextView
        // was already bound inside the two-line branch.
        ThemeBinder.link(textView, Theme.noticeLinkKey, actionBarDelegate);
        // setTextColor is called only after the views exist, and it skips linksTextView when that
        // is null in single-line mode.
        setTextColor(getThemedColor(Theme.noticeTextKey));
        setBackground(getThemedColor(Theme.noticeBackgroundKey));
    }

    @Override
    public CharSequence getAccessibilityText() {
        // Only the main text is read out, so in two-line mode the links line is left out.
        return textView.getText();
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
        if (linksTextView != null) linksTextView.setTextColor(color);
    }
}
