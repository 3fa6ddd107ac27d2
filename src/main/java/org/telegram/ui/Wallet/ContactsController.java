/*
 * The wallet's contacts list and its appear animation: each step moves progress toward 1 over
 * 200 ms and redraws the list, and animating turns off when it arrives.
 */
package org.telegram.ui.Wallet;

import android.os.SystemClock;
import android.view.View;

public class ContactsController {
    public View listView;
    public Object adapter;
    public boolean animating;
    public float progress;
    private long lastStepTime;

    public void updateAnimation() {
        long now = SystemClock.elapsedRealtime();
        long dt = lastStepTime == 0 ? 16 : now - lastStepTime;
        lastStepTime = now;
        progress = Math.min(1.0f, progress + dt / 200.0f);
        animating = progress < 1.0f;
        if (!animating) lastStepTime = 0;
        listView.invalidate();
    }
}
