/*
 * Stand-in for WebRTC's audio recorder (the call engine is not in this build): the recorder of
 * the running call, if any, and its call to rebuild its voice changer from the settings.
 */
package org.webrtc.voiceengine;

public class WebRtcAudioRecord {

    /** The recorder of the running call; null while there is no call. */
    public static WebRtcAudioRecord VoiceChangerInstance;

    /** How many times the voice changer was rebuilt. */
    public int voiceChangerCreated;

    public void createVoiceChanger() {
        voiceChangerCreated++;
    }
}
