/*
 * Stand-in for media3's AudioSink (the exoplayer module is kept off the class path, see
 * DefaultAnalyticsCollector): the type that a renderers factory hands the player for audio output.
 * The app calls none of its members.
 */
package androidx.media3.exoplayer.audio;

public interface AudioSink {
}
