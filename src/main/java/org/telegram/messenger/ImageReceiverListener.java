/*
 * Told by an image receiver when its image is set or its animation is ready to play.
 */
package org.telegram.messenger;

public interface ImageReceiverListener {

    void updateImageState(ImageReceiver imageReceiver, boolean set, boolean thumb, boolean memCache);

    void onAnimationReady(ImageReceiver imageReceiver);
}
