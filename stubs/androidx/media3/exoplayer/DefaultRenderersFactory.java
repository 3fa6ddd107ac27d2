/*
 * Stand-in for media3's DefaultRenderersFactory (exoplayer module, kept off the class path): the
 * factory that a player asks for its audio sink. Subclasses override buildAudioSink; the default
 * builds a plain DefaultAudioSink with the two flags the player passes.
 */
package androidx.media3.exoplayer;

import android.content.Context;

import androidx.media3.exoplayer.audio.AudioSink;
import androidx.media3.exoplayer.audio.DefaultAudioSink;

public class DefaultRenderersFactory {
    public DefaultRenderersFactory(Context context) {
    }

    protected AudioSink buildAudioSink(Context context, boolean enableFloatOutput, boolean enableAudioTrackPlaybackParams) {
        return new DefaultAudioSink.Builder(context)
                .setEnableFloatOutput(enableFloatOutput)
                .setEnableAudioTrackPlaybackParams(enableAudioTrackPlaybackParams)
                .build();
    }
}
