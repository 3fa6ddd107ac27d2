/*
 * The launcher. It holds the fragment stack in one container view: presentFragment creates
 * the fragment's view and shows it on top, and getLastFragment reads the top of the stack.
 * Resume and pause mark the app paused or not and count the prize campaigns' usage.
 */
package org.telegram.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.telegram.messenger.ChatPreferences;
import org.telegram.messenger.GraphPrizeManager;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.ActionBar.BaseFragment;

import java.util.ArrayList;
import java.util.UUID;

public class LaunchActivity extends Activity {

    public static final ArrayList<BaseFragment> mainFragmentsStack = new ArrayList<>();

    public FrameLayout fragmentContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentContainer = new FrameLayout(this);
        setContentView(fragmentContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * The prize campaigns count the time the app is in front: the clock starts at the wall time
     * on the first resume and runs on elapsed time, and each resume and pause counts usage.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ChatPreferences.appPaused = false;
        GraphPrizeManager prize = GraphPrizeManager.getInstance(UserConfig.selectedAccount);
        if (!prize.started) {
            prize.accumulatedMillis = System.currentTimeMillis();
            prize.lastElapsedTime = SystemClock.elapsedRealtime();
            prize.sessionId = UUID.randomUUID().toString();
            prize.started = true;
        }
        prize.trackUsage(true);
    }

    @Override
    protected void onPause() {
        GraphPrizeManager.getInstance(UserConfig.selectedAccount).trackUsage(true);
        ChatPreferences.appPaused = true;
        // The manager sees the app paused, so the first call after a resume counts no time away.
        GraphPrizeManager.getInstance(UserConfig.selectedAccount).trackUsage(false);
        super.onPause();
    }

    public boolean presentFragment(BaseFragment fragment) {
        if (!fragment.onFragmentCreate()) {
            return false;
        }
        fragment.parentActivity = this;
        if (fragment.fragmentView == null) {
            fragment.fragmentView = fragment.createView(this);
        }
        View view = fragment.fragmentView;
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        fragmentContainer.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mainFragmentsStack.add(fragment);
        return true;
    }

    public static BaseFragment getLastFragment() {
        return mainFragmentsStack.isEmpty() ? null : mainFragmentsStack.get(mainFragmentsStack.size() - 1);
    }

    @Override
    protected void onDestroy() {
        for (BaseFragment fragment : mainFragmentsStack) {
            if (fragment.getParentActivity() == this) {
                fragment.onFragmentDestroy();
            }
        }
        mainFragmentsStack.removeIf(fragment -> fragment.getParentActivity() == this);
        super.onDestroy();
    }
}
