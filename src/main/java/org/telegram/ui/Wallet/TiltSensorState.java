/*
 * The device tilt as a wallet card's parallax reads it: raw and smoothed angles, and the times of
 * the first and last sensor events and of the last animation frame (nanoseconds).
 */
package org.telegram.ui.Wallet;

public class TiltSensorState {
    public boolean available;
    public float rawX;
    public float rawY;
    public float smoothX;
    public float smoothY;
    public long startTime;
    public long lastEventTime;
    public long lastFrameTime;
}
