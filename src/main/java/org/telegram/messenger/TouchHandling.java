/*
 * Touch helpers. GestureDetectorHelper turns a view's touch events into the click and
 * long-press calls of a GestureCallback: a press starts where needClickAt accepts it, moves are
 * reported until the finger leaves the touch slop, the lift clicks, and a press held for the
 * long-press duration is offered to onLongPressRequestedAt.
 */
package org.telegram.messenger;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import gestures.GestureCallback;

public final class TouchHandling {

    /**
     * Tracks one gesture at a time: tracking says a press was accepted, longPressed says the
     * long-press callback accepted it, and longPress is the pending timer, null when none is
     * posted.
     */
    public static final class GestureDetectorHelper {
        public final GestureCallback callback;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private boolean tracking;
        private boolean longPressed;
        private float downX, downY;
        private Runnable longPress;

        public GestureDetectorHelper(GestureCallback callback) {
            this.callback = callback;
        }

        public boolean onTouchEvent(View view, MotionEvent e) {
            float x = e.getX(), y = e.getY();
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    // A new press first drops any timer left from the previous one, so an old long
                    // press cannot fire into this gesture.
                    cancelLongPress();
                    longPressed = false;
                    tracking = callback.needClickAt(view, x, y);
                    if (!tracking) {
                        return false;
                    }
                    downX = x;
                    downY = y;
                    callback.onClickTouchDown(view, x, y);
                    if (callback.needLongPress(x, y)) {
                        longPress = () -> {
                            longPress = null;
                            // Reports the press point, not the current finger position; a false
                            // answer leaves the gesture a plain click.
                            longPressed = callback.onLongPressRequestedAt(view, downX, downY);
                        };
                        handler.postDelayed(longPress, callback.getLongPressDuration());
                    }
                    return true;
                case MotionEvent.ACTION_MOVE:
                    if (!tracking) {
                        return false;
                    }
                    // Once the long press is taken, moves go only to onLongPressMove with the
                    // offset from the press point, e.g. a press at 100,100 and a finger at 130,90
                    // gives dx 30, dy -10, and the slop is no longer checked.
                    if (longPressed) {
                        callback.onLongPressMove(view, e, x, y, x - downX, y - downY);
                        return true;
                    }
                    float slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
                    // Either axis beyond the slop, e.g. a slop of 24 and a move of 30 pixels
                    // right, ends the long-press wait; needCancelTouchBySlopMove then decides
                    // whether the press ends here without a click.
                    if (Math.abs(x - downX) > slop || Math.abs(y - downY) > slop) {
                        cancelLongPress();
                        if (callback.needCancelTouchBySlopMove()) {
                            tracking = false;
                            callback.onClickTouchUp(view, x, y);
                            // Tracking is now false, so the lift that follows returns false and
                            // sends no click.
                            return true;
                        }
                    }
                    callback.onClickTouchMove(view, x, y);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (!tracking) {
                        return false;
                    }
                    tracking = false;
                    cancelLongPress();
                    boolean up = e.getActionMasked() == MotionEvent.ACTION_UP;
                    // A long-pressed gesture never clicks, and a cancel does not click either;
                    // onClickTouchUp ends every tracked gesture.
                    if (longPressed) {
                        if (up) {
                            callback.onLongPressFinish(view, x, y);
                        } else {
                            callback.onLongPressCancelled(view, x, y);
                        }
                    } else if (up) {
                        callback.onClickAt(view, x, y);
                    }
                    callback.onClickTouchUp(view, x, y);
                    return true;
            }
            // Other actions, such as a second pointer, are claimed only while a gesture is being
            // tracked.
            return tracking;
        }

        private void cancelLongPress() {
            if (longPress != null) {
                handler.removeCallbacks(longPress);
                longPress = null;
            }
        }
    }
}
