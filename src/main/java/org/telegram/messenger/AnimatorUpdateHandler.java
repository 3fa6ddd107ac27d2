/*
 * Routes each frame of an animator's value to one of three targets, chosen by kind. Kind 0 applies
 * a color to an input view and the window's navigation bar. Kind 1 passes the frame to
 * MediaController. Any other kind sets a SpoilerAnimator's progress. The fields first and second
 * hold the two targets and are cast again on every frame.
 */
package org.telegram.messenger;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.Window;

import org.telegram.ui.Components.ChatInputView;
import org.telegram.ui.Components.InputHolder;
import org.telegram.ui.Components.VideoPlayer;

/**
 * A single {@link ValueAnimator.AnimatorUpdateListener}. The {@link #kind} selects which update
 * {@link #onAnimationUpdate} applies, reading its arguments straight from the listener object.
 */
public final class AnimatorUpdateHandler implements ValueAnimator.AnimatorUpdateListener {

	private static final int KIND_ANIMATE_COLORS = 0;

	private static final int KIND_FINISH_FULLSCREEN_ANIMATION = 1;

	public final int kind;
	public final Object first;
	public final Object second;

	public AnimatorUpdateHandler(Object first, Object second, int kind) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		switch (kind) {
			case KIND_ANIMATE_COLORS: {
				InputHolder holder = (InputHolder) first;
				Window window = (Window) second;
				// The animator must produce int values for this kind. The default kind expects
				// float values instead.
				final int color = (int) animation.getAnimatedValue();
				if (holder != null) {
					ChatInputView.applyColor(holder.view, color);
				}
				// Errors from the navigation bar call are swallowed, so the input view color is
				// still applied and later frames keep running.
				try {
					window.setNavigationBarColor(color);
				} catch (Exception ignore) {
				}
				break;
			}
			case KIND_FINISH_FULLSCREEN_ANIMATION: {
				MediaController.applyAnimation((MediaController) first, (VideoPlayer) second, animation);
				break;
			}
			// Every kind other than 0 and 1 lands here, including any unlisted value passed to the
			// constructor.
			default: {
				SpoilerAnimator animator = (SpoilerAnimator) first;
				View view = (View) second;
				animator.progress = (float) animation.getAnimatedValue();
				if (view != null) {
					view.invalidate();
				}
				break;
			}
		}
	}
}
