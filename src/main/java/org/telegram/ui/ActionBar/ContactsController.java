/*
 * The action bar's title area: two title slots (the current one in slot 0, the outgoing one in
 * slot 1 while the title changes) over an optional subtitle, starting titleSideInset from the left.
 */
package org.telegram.ui.ActionBar;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.messenger.AndroidUtilities;

public class ContactsController extends FrameLayout {
    public final SearchActionBar actionBar;
    public final SimpleTextView[] titles = new SimpleTextView[2];
    public SimpleTextView subtitleView;
    public SimpleTextView spareSubtitleView;
    public CharSequence subtitleText;
    public int titleSideInset;

    public ContactsController(SearchActionBar actionBar, Context context) {
        super(context);
        this.actionBar = actionBar;
    }

    /**
     * The slot's title is created only once, and later calls for a filled slot do nothing. Slot 1
     * starts hidden because it shows only while a title is leaving. Each new title is added as a
     * child, so creation order is child order.
     */
    public void ensureTitle(int index) {
        if (titles[index] != null) return;
        SimpleTextView title = new SimpleTextView(getContext());
        title.setTextSize(18);
        title.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        title.getPaint().setTypeface(AndroidUtilities.getTitleTypeface());
        title.setTextColor(actionBar.titleColor);
        if (index == 1) title.setVisibility(GONE);
        titles[index] = title;
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Each call adds another hidden child, so the caller must keep the returned view; setSubtitle
     * stores it in subtitleView.
     */
    public SimpleTextView createSubtitleView() {
        SimpleTextView subtitle = new SimpleTextView(getContext());
        subtitle.setTextSize(14);
        subtitle.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        subtitle.setTextColor(actionBar.subtitleColor);
        subtitle.setVisibility(GONE);
        addView(subtitle, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return subtitle;
    }

    public void setSubtitle(CharSequence subtitle) {
        subtitleText = subtitle;
        // With no view yet, an empty subtitle creates nothing; only text to show makes the view.
        if (subtitleView == null) {
            if (TextUtils.isEmpty(subtitle)) return;
            subtitleView = createSubtitleView();
        }
        // Cancelling and resetting alpha and translation drops any half-run animation that would
        // otherwise leave the subtitle faded or shifted.
        subtitleView.animate().cancel();
        subtitleView.setAlpha(1f);
        subtitleView.setTranslationY(0f);
        subtitleView.setText(subtitle);
        subtitleView.setVisibility(TextUtils.isEmpty(subtitle) ? GONE : VISIBLE);
        requestLayout();
    }

    public void refreshColors() {
        for (SimpleTextView title : titles) {
            if (title != null) title.setTextColor(actionBar.titleColor);
        }
        if (subtitleView != null) subtitleView.setTextColor(actionBar.subtitleColor);
        if (spareSubtitleView != null) spareSubtitleView.setTextColor(actionBar.subtitleColor);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int height = bottom - top;
        // Only subtitleView decides the two-row layout; a visible spareSubtitleView on its own
        // does not.
        boolean hasSubtitle = subtitleView != null && subtitleView.getVisibility() != GONE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int h = child.getMeasuredHeight();
            int y;
            // A child without a subtitle is centred: height 56 and child 24 give y = 16. With a
            // subtitle, titles end at the middle (y = 28 - 24 = 4) and subtitles start 1 dp below
            // it.
            if (!hasSubtitle) {
                y = (height - h) / 2;
            } else if (child == subtitleView || child == spareSubtitleView) {
                y = height / 2 + AndroidUtilities.dp(1);
            } else {
                y = height / 2 - h;
            }
            // Every visible child starts at titleSideInset and keeps its measured width and
            // height.
            child.layout(titleSideInset, y, titleSideInset + child.getMeasuredWidth(), y + h);
        }
    }
}
