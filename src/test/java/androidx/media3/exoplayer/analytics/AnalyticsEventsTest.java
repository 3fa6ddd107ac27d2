/*
 * Checks that a ListenerSet of AnalyticsListener objects delivers each sent event to every
 * registered listener, in sending order, through the callback that matches the event, with the
 * event's values. Each event goes out as an event object under an integer id. Recorder writes each
 * callback it receives as a string, so both recorders can be compared with one expected list.
 */
package androidx.media3.exoplayer.analytics;

import static org.junit.Assert.assertEquals;

import android.os.Looper;

import androidx.media3.common.util.Clock;
import androidx.media3.common.util.ListenerSet;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsEventsTest {

    /** Writes down each callback it receives. */
    private static final class Recorder implements AnalyticsListener {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onPlaybackStateChanged(EventTime eventTime, int state) {
            calls.add("state " + eventTime.realtimeMs + " " + state);
        }

        @Override
        public void onAudioUnderrun(EventTime eventTime, int bufferSize, long bufferSizeMs, long elapsedSinceLastFeedMs) {
            calls.add("underrun " + bufferSize + " " + bufferSizeMs + " " + elapsedSinceLastFeedMs);
        }

        @Override
        public void onIsPlayingChanged(EventTime eventTime, boolean isPlaying) {
            calls.add("playing " + isPlaying);
        }

        @Override
        public void onVideoDecoderReleased(EventTime eventTime, String decoderName) {
            calls.add("video decoder " + decoderName);
        }

        @Override
        public void onAudioCodecError(EventTime eventTime, Exception audioCodecError) {
            calls.add("codec " + audioCodecError.getMessage());
        }
    }

    @Test
    public void everyListenerReceivesTheEventWithItsValues() {
        // The last argument runs after each round of delivery; here it does nothing, so the
        // recorded strings come only from the events' own callbacks.
        ListenerSet<AnalyticsListener> listeners = new ListenerSet<>(Looper.getMainLooper(), Clock.DEFAULT, (listener, flags) -> {});
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        listeners.add(first);
        listeners.add(second);
        // The expected entry "state 42 3" needs this time's realtimeMs to read back as 42.
        AnalyticsListener.EventTime eventTime = new AnalyticsListener.EventTime(42);

        listeners.sendEvent(4, new IntEvent(eventTime, 3, 3));
        // The expected "underrun 4096 23 100" uses the first three values; the trailing argument
        // does not appear in the string.
        listeners.sendEvent(1011, new IntLongsEvent(eventTime, 4096, 23L, 100L, 0));
        listeners.sendEvent(7, new BooleanEvent(eventTime, 1, true));
        listeners.sendEvent(1027, new StringEvent(eventTime, "c2.video", 9));
        listeners.sendEvent(1029, new ExceptionEvent(eventTime, new Exception("bad frame"), 1));

        List<String> expected = List.of("state 42 3", "underrun 4096 23 100", "playing true",
                "video decoder c2.video", "codec bad frame");
        // Checking both recorders shows each listener got all five events once, in the order they
        // were sent.
        assertEquals(expected, first.calls);
        assertEquals(expected, second.calls);
    }
}
