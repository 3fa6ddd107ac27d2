/*
 * Press feedback for views: a pressed view shrinks a little and springs back when released.
 */
package helpers;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

public final class ScaleEffects {
    private ScaleEffects() {
    }

    /**
     * While view is pressed it is scaled down by amount (0.02 = 2 %). The release animation runs
     * longer by the factor overshoot's share of 150 ms. Touches still reach the view's click
     * listener.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void addPressScale(View view, float amount, float overshoot) {
        view.setOnTouchListener((v, event) -> {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                v.animate().scaleX(1f - amount).scaleY(1f - amount).setDuration(100).start();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                v.animate().scaleX(1f).scaleY(1f).setDuration((long) (150 * overshoot)).start();
            }
            return false;
        });
    }
}
