/*
 * The questions and events of a click and long-press gesture on a drawn element.
 */
package gestures;

import android.view.MotionEvent;
import android.view.View;

/**
 * Declares what a click and long-press gesture on a drawn element asks and reports: whether a
 * point wants a click or a long press, the touch down, move and up steps, long-press move, finish
 * and cancel, the long-press delay, slop cancelling and vibration settings.
 */
public interface GestureCallback {
    boolean needClickAt(View view, float x, float y);
    void onClickAt(View view, float x, float y);
    void onClickTouchDown(View view, float x, float y);
    void onClickTouchMove(View view, float x, float y);
    void onClickTouchUp(View view, float x, float y);
    boolean needLongPress(float x, float y);
    boolean onLongPressRequestedAt(View view, float x, float y);
    void onLongPressMove(View view, MotionEvent event, float x, float y, float dx, float dy);
    void onLongPressFinish(View view, float x, float y);
    void onLongPressCancelled(View view, float x, float y);
    long getLongPressDuration();
    boolean needCancelTouchBySlopMove();
    boolean ignoreHapticFeedbackSettings(float x, float y);
    boolean forceEnableVibration();
}
