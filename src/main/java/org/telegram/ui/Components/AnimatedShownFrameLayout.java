/*
 * Frame layout whose shown state fades in or out over 320 ms. animateShown records the target,
 * cancels any running animation and drives setShown from shownFraction to 1 or 0. setShown sets
 * the alpha and scales an optional tabs child from 80% to full size, pinned at its top centre.
 * Subclasses get onShownChanged when an animation ends.
 */
package org.telegram.ui.Components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.Components.LayoutHelper;

import org.telegram.messenger.AndroidUtilities;

public abstract class AnimatedShownFrameLayout extends FrameLayout {
	public ValueAnimator animator;
	public boolean shown;
	public float shownFraction;
	public TabsView tabs;

	public AnimatedShownFrameLayout(Context context) {
		super(context);
	}

	@Override
	public final boolean isShown() {
		return shown;
	}

	public abstract void onShownChanged(boolean shown);

	public final void animateShown(boolean shown) {
		this.shown = shown;

		if (animator != null) {
			// The field is cleared before cancelling, so callbacks from the old animator never see
			// it as current.
			ValueAnimator old = animator;
			animator = null;
			old.cancel();
		}

		if (shown) {
			// Becomes visible before fading in; hiding never changes visibility here.
			setVisibility(View.VISIBLE);
		}

		animator = ValueAnimator.ofFloat(shownFraction, shown ? 1f : 0f);
		animator.addUpdateListener(animation -> setShown((Float) animation.getAnimatedValue()));
		animator.setInterpolator(Interpolators.DEFAULT);
		animator.setDuration(320);
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				if (animation != animator) {
					return;
				}
				onShownChanged(shown);
			}
		});
		animator.start();
	}

	public int getCurrentHeight() {
		// Height scaled by the shown fraction: 200px at 0.5 gives 100.
		return (int) (getMeasuredHeight() * shownFraction);
	}

	public void setShown(float fraction) {
		shownFraction = fraction;

		if (tabs != null) {
			tabs.setPivotX(tabs.getWidth() / 2f);
			tabs.setPivotY(0);
			tabs.setScaleX(AndroidUtilities.lerp(0.8f, 1f, fraction));
			tabs.setScaleY(AndroidUtilities.lerp(0.8f, 1f, fraction));
		}

		setAlpha(fraction);
		invalidate();
	}

	public void setTabs(TabsView tabs) {
		this.tabs = tabs;
		addView(tabs, LayoutHelper.createFrame(-1.0F, -1));
	}
}
