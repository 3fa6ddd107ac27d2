/*
 * The app's media player. Only its identity is used so far: the audio tap
 * (AudioTeeRenderersFactory, VisualizerProcessor) and the player's listener refer to it.
 */
package org.telegram.ui.Components;

public class VideoPlayer {
}
