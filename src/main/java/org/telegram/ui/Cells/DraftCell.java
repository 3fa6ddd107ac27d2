/*
 * Fixed-height list row that shows a draft: a circular draft icon, a single-line title and
 * subtitle with emoji rendered, and an options button that is visible only for profile use. The
 * constructor builds and positions the children once, mirroring gravity and margins for
 * right-to-left locales. bind fills the texts and stores the draft and the divider flag, and
 * onDraw reads that flag to draw a bottom divider. Touch handling keeps the options button's area
 * from triggering the row background, and setOnOptionsClick attaches the button's action.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DraftInfo;
import org.telegram.messenger.Emoji;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.R;
import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.CombinedDrawable;
import org.telegram.ui.Components.LayoutHelper;

public final class DraftCell extends FrameLayout {

    private TextView textView;
    private TextView valueTextView;
    private ImageView imageView;
    private ImageView optionsButton;

    public boolean showDivider;
    /**
     * Optional theme source; when it is null, colors come from the global Theme.
     */
    public final ActionBarDelegate resourcesProvider;

    /**
     * Last bound draft, null until bind is first called.
     */
    public DraftInfo draft;

    public DraftCell(Context context, boolean isProfile, ActionBarDelegate resourcesProvider) {
        super(context);
        this.resourcesProvider = resourcesProvider;

        textView = new TextView(context);
        textView.setTextColor(getThemedColor(Theme.key_primaryText));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        textView.setLines(1);
        textView.setMaxLines(1);
        textView.setSingleLine(true);
        textView.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT));
        // Left and right margins of 80dp keep the text clear of the icon on one side and the
        // options button on the other, and the start edge follows the locale direction.
        addView(textView, LayoutHelper.createFrame(-2, -2, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), 80, 10, 80, 0));

        valueTextView = new TextView(context);
        valueTextView.setTextColor(getThemedColor(Theme.key_secondaryText));
        valueTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        valueTextView.setLines(1);
        valueTextView.setMaxLines(1);
        valueTextView.setSingleLine(true);
        valueTextView.setGravity((LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT));
        // A top margin of 35dp places the subtitle below the 16dp title, which starts at 10dp,
        // inside the 64dp row.
        addView(valueTextView, LayoutHelper.createFrame(-2, -2, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT), 80, 35, 80, 0));

        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        CombinedDrawable drawable = Theme.createCircleDrawableWithIcon(AndroidUtilities.dp(40), R.drawable.draft);
        // A 40dp circle with the draft icon, tinted with the avatar background and avatar icon
        // colors.
        Theme.setCombinedDrawableColor(drawable, getThemedColor(Theme.key_avatarBackground), false);
        Theme.setCombinedDrawableColor(drawable, getThemedColor(Theme.key_avatarIcon), true);
        imageView.setImageDrawable(drawable);
        // Inset 21dp from the start edge; the side swaps in right-to-left layouts.
        addView(imageView, LayoutHelper.createFrame(-2, -2, (LocaleController.isRTL ? Gravity.RIGHT : Gravity.LEFT) | Gravity.CENTER_VERTICAL, LocaleController.isRTL ? 0 : 21, 0, LocaleController.isRTL ? 21 : 0, 0));

        optionsButton = new ImageView(context);
        optionsButton.setFocusable(false);
        optionsButton.setBackgroundDrawable(Theme.createSelectorDrawable(getThemedColor(Theme.key_listSelector), 1, -1));
        optionsButton.setImageResource(R.drawable.msg_actions);
        optionsButton.setColorFilter(new PorterDuffColorFilter(getThemedColor(Theme.key_optionsIcon), PorterDuff.Mode.MULTIPLY));
        optionsButton.setScaleType(ImageView.ScaleType.CENTER);
        // Placed on the end edge, opposite the icon, with the same 21dp inset.
        addView(optionsButton, LayoutHelper.createFrame(40, 40, (LocaleController.isRTL ? Gravity.LEFT : Gravity.RIGHT) | Gravity.CENTER_VERTICAL, LocaleController.isRTL ? 21 : 0, 0, LocaleController.isRTL ? 0 : 21, 0));
        // Outside profiles the button is GONE, so it takes no space and the hit test in
        // onTouchEvent skips it.
        if (!isProfile) {
            optionsButton.setVisibility(GONE);
        }
    }

    public final int getThemedColor(int key) {
        // Falls back to the global Theme when no provider was given.
        return resourcesProvider != null ? resourcesProvider.getColor(key) : Theme.getColor(null, key, false);
    }

    public final void bind(DraftInfo draft, boolean showDivider) {
        this.showDivider = showDivider;
        this.draft = draft;

        // Emoji are replaced by images sized from each view's own font metrics; draft must not be
        // null because its title and subtitle are read directly.
        textView.setText(Emoji.replaceEmoji(draft.title, textView.getPaint().getFontMetricsInt(), false));
        valueTextView.setText(Emoji.replaceEmoji(draft.subtitle, valueTextView.getPaint().getFontMetricsInt(), false));
    }

    public DraftInfo getDraft() {
        return draft;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The line is drawn at y = height - 1, one pixel above the bottom edge, and spans the
        // width between the left and right padding.
        if (showDivider) {
            canvas.drawLine(getPaddingLeft(), getHeight() - 1, getWidth() - getPaddingRight(), getHeight() - 1, Theme.dividerPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is taken exactly from the parent and height is forced to 64dp, so the content
        // never changes the row height.
        super.onMeasure(View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(AndroidUtilities.dp(64), View.MeasureSpec.EXACTLY));
    }

    /**
     * Reused for every touch event instead of allocating a new Rect each time.
     */
    public final Rect hitRect = new Rect();


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no background there is no ripple to steer, so the event goes straight to the
        // default handling.
        if (getBackground() != null) {
            // touches on the visible options button are swallowed so the cell background does not react
            optionsButton.getHitRect(hitRect);
            if (optionsButton.getVisibility() == View.VISIBLE && hitRect.contains((int) event.getX(), (int) event.getY())) {
                return true;
            }
            if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
                // Moves the ripple hotspot to the finger on down and move, so the highlight
                // spreads from the touch point.
                getBackground().setHotspot(event.getX(), event.getY());
            }
        }
        return super.onTouchEvent(event);
    }

    public void setOnOptionsClick(OnClickListener onClick) {
        // Only matters while the button is visible, and the constructor leaves it visible only for
        // profile cells.
        optionsButton.setOnClickListener(onClick);
    }
}
