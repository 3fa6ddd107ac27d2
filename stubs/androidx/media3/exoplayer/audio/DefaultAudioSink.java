/*
 * Stand-in for media3's DefaultAudioSink, the sink that plays PCM on an AudioTrack (a device,
 * not rebuilt). Its Builder keeps what the app sets, the float-output and playback-params flags
 * and the processors that every buffer passes through before output, and the sink holds them.
 */
package androidx.media3.exoplayer.audio;

import android.content.Context;

import androidx.media3.common.audio.AudioProcessor;

public final class DefaultAudioSink implements AudioSink {
    public final boolean enableFloatOutput;
    public final boolean enableAudioTrackPlaybackParams;
    public final AudioProcessor[] audioProcessors;

    private DefaultAudioSink(Builder builder) {
        this.enableFloatOutput = builder.enableFloatOutput;
        this.enableAudioTrackPlaybackParams = builder.enableAudioTrackPlaybackParams;
        this.audioProcessors = builder.audioProcessors;
    }

    public static final class Builder {
        private boolean enableFloatOutput;
        private boolean enableAudioTrackPlaybackParams;
        private AudioProcessor[] audioProcessors = new AudioProcessor[0];

        public Builder(Context context) {
        }

        public Builder setEnableFloatOutput(boolean enableFloatOutput) {
            this.enableFloatOutput = enableFloatOutput;
            return this;
        }

        public Builder setEnableAudioTrackPlaybackParams(boolean enableAudioTrackPlaybackParams) {
            this.enableAudioTrackPlaybackParams = enableAudioTrackPlaybackParams;
            return this;
        }

        public Builder setAudioProcessors(AudioProcessor[] audioProcessors) {
            this.audioProcessors = audioProcessors;
            return this;
        }

        public DefaultAudioSink build() {
            return new DefaultAudioSink(this);
        }
    }
}
