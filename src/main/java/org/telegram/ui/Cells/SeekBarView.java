/*
 * A horizontal slider: a drag across it sets the progress (0 to 1) and tells the delegate,
 * during the drag when changes are reported and always when the finger lifts. Its accessibility
 * delegate speaks the delegate's description and moves one step on a scroll action.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.SliderDelegate;

public class SeekBarView extends View {

    /**
     * One paint draws both the track and the thumb.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final SeekBarAccessibilityDelegate accessibilityDelegate = new SeekBarAccessibilityDelegate();
    private SliderDelegate delegate;
    /**
     * When false, a drag reports nothing until the finger lifts.
     */
    private boolean reportChanges;
    private float progress;

    public SeekBarView(Context context, int style, Object resourcesProvider, boolean inPercents) {
        super(context);
    }

    public void setDelegate(SliderDelegate delegate) {
        this.delegate = delegate;
    }

    public void setReportChanges(boolean report) {
        reportChanges = report;
    }

    public void setProgress(float progress) {
        // Out-of-range input is clamped: 1.3 becomes 1, and -0.2 becomes 0.
        this.progress = Math.max(0, Math.min(1, progress));
        invalidate();
    }

    public float getProgress() {
        return progress;
    }

    public SeekBarAccessibilityDelegate getSeekBarAccessibilityDelegate() {
        return accessibilityDelegate;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // A zero width would make the division below meaningless, and without a delegate nobody
        // hears the drag; in both cases the event is not consumed, so it goes to the parent.
        if (getWidth() <= 0 || delegate == null) {
            return false;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            // The press is reported before the first progress change.
            delegate.onSliderPressed(true);
        }
        // The thumb follows the finger: x 150 on a 300-wide view gives 0.5, and a finger past
        // either edge clamps to 0 or 1.
        setProgress(event.getX() / getWidth());
        // Lift and cancel both end the drag and report the value as final; moves in between are
        // reported as not final, and only when reportChanges is set.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            delegate.onSliderPressed(false);
            delegate.onSliderChanged(progress, true);
        } else if (reportChanges) {
            delegate.onSliderChanged(progress, false);
        }
        // The event is consumed, so the moves and lift that follow keep coming here.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track runs through the vertical middle. The 6dp thumb is centred at progress times
        // the width, so at 0 or 1 half of it lies past the edge.
        float y = getHeight() / 2f;
        paint.setStrokeWidth(AndroidUtilities.dp(2));
        paint.setColor(Theme.getColor(Theme.keyIconTint));
        canvas.drawLine(0, y, getWidth(), y, paint);
        canvas.drawCircle(progress * getWidth(), y, AndroidUtilities.dp(6), paint);
    }

    /** Lets a parent row speak and move the slider as its own. */
    public class SeekBarAccessibilityDelegate {

        public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
            info.setClassName("android.widget.SeekBar");
            if (delegate != null) {
                CharSequence description = delegate.getContentDescription();
                if (description != null) {
                    info.setContentDescription(description);
                }
            }
            // Both scroll actions are always offered, even at an end, where a step just clamps.
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_FORWARD);
            info.addAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_SCROLL_BACKWARD);
        }

        public boolean performAccessibilityAction(View host, int action, Bundle args) {
            // Only the two scroll actions move the slider; anything else is left to the host.
            if (delegate == null || (action != AccessibilityNodeInfo.ACTION_SCROLL_FORWARD
                    && action != AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD)) {
                return false;
            }
            // The step is one over the delegate's value count: 4 gives 0.25 per action. A count of
            // 0 or less falls back to steps of 0.01, and setProgress clamps the result.
            int steps = delegate.getProgressValue();
            float step = steps > 0 ? 1f / steps : 0.01f;
            setProgress(progress + (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD ? step : -step));
            // An accessibility step is reported as a finished change.
            delegate.onSliderChanged(progress, true);
            return true;
        }
    }
}
