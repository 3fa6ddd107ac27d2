/*
 * Holds the image that a view draws; here only its Lottie animation, when the image is one.
 */
package org.telegram.messenger;

import org.telegram.ui.Components.RLottieDrawable;

public class ImageReceiver {

    private RLottieDrawable lottieAnimation;

    public RLottieDrawable getLottieAnimation() {
        return lottieAnimation;
    }

    public void setLottieAnimation(RLottieDrawable animation) {
        lottieAnimation = animation;
    }
}
