/*
 * The voice recorder's callbacks. RecordBufferHolder ties a filled recording buffer to the media
 * controller, whose recordBuffers list takes the buffer back for the next read.
 */
package org.telegram.messenger;

public class RecordingCallbacks {

    public static class RecordBufferHolder {
        public final MediaController controller;

        public RecordBufferHolder(MediaController controller) {
            this.controller = controller;
        }
    }
}
