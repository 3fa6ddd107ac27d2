/*
 * Tests two background jobs under Robolectric: a socket client's heartbeat and a drawable preload
 * task. The heartbeat test drives time only by advancing the main looper's virtual clock. It puts
 * a RecordingSocket straight into the client's fields, so each ping lands in a list the test can
 * compare. The preload test runs its task on the global queue, then waits on a latch posted to
 * that same queue before it reads the cache.
 */
package org.telegram.ui.Components.Premium.boosts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.telegram.messenger.DrawableCache;
import org.telegram.messenger.Utilities;
import org.telegram.ui.Wallet.WalletSocketClient;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import drawconfig.SourceOptionsConfig;
import drawing.ConfiguredDrawableSource;
import drawing.DrawableLoadException;
import drawing.DrawableSource;
import ids.IdSet;
import okhttp3.Request;
import okio.ByteString;
import preload.DrawablePreloadTask;

@RunWith(RobolectricTestRunner.class)
public class BoostRunnableTest {

    /* Records what the client sends over its socket. */
    static final class RecordingSocket implements okhttp3.WebSocket {
        final List<String> sent = new ArrayList<>();
        boolean cancelled;

        /**
         * Request.Builder needs a URL, so a fixed local one is returned; nothing connects to it.
         */
        @Override public Request request() { return new Request.Builder().url("http://127.0.0.1/").build(); }
        @Override public long queueSize() { return 0; }
        @Override public boolean send(String text) { sent.add(text); return true; }
        @Override public boolean send(ByteString bytes) { return false; }
        @Override public boolean close(int code, String reason) { return true; }
        @Override public void cancel() { cancelled = true; }
    }

    @Test
    public void heartbeatPingsEvery15SecondsAndFailsWithoutAPongFor30() {
        WalletSocketClient client = new WalletSocketClient();
        RecordingSocket socket = new RecordingSocket();
        // Setting these by hand makes the client act as if it already owns this socket, with no
        // real connection made.
        client.running = true;
        client.socket = socket;
        client.onOpen(socket, null);
        // Idling without moving the clock runs only the work that onOpen posted for now, so the
        // heartbeat timer has not fired yet.
        ShadowLooper.idleMainLooper();
        assertTrue(client.connected);
        String ping = "{\"operation\":\"ping\",\"id\":\"heartbeat\"}";

        // The clock is at 15 s, so exactly one heartbeat ping should have gone out.
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        assertEquals(List.of(ping), socket.sent);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        // At 20 s a pong arrives, which resets the time since the last pong.
        client.onMessage(socket, "{\"operation\":\"pong\"}");
        ShadowLooper.idleMainLooper();
        // pong 10 s ago at the next pass, then 25 s: both still ping
        ShadowLooper.idleMainLooper(25, TimeUnit.SECONDS);
        // The pings sent at 15, 30 and 45 s make three.
        assertEquals(3, socket.sent.size());
        assertTrue(client.connected);

        // 40 s without a pong: the link fails and the loop ends
        ShadowLooper.idleMainLooper(15, TimeUnit.SECONDS);
        // At 60 s the last pong is 40 s old, past the 30 s limit, so this pass ends the link
        // instead of sending a fourth ping.
        assertEquals(3, socket.sent.size());
        assertFalse(client.connected);
        assertFalse(client.running);
        assertTrue(socket.cancelled);
        assertNull(client.socket);
        // A further minute with no new sends shows that no heartbeat stays posted after the
        // failure.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(3, socket.sent.size());
    }

    @Test
    public void preloadCachesMissingIdsFromTheFirstSourceThatGivesADrawable() throws Exception {
        IdSet ids = new IdSet();
        ids.add(1);
        ids.add(2);
        ids.add(3);
        DrawableCache cache = new DrawableCache();
        Drawable cached = new ColorDrawable(1);
        Drawable loaded = new ColorDrawable(2);
        // Id 2 is already cached, so the task must skip it and never ask any source for it.
        cache.put(2, cached);
        List<Long> asked = new ArrayList<>();
        SourceOptionsConfig leftOut = new SourceOptionsConfig();
        // This source carries flags 2, and the test expects its drawable never to reach the cache.
        leftOut.options.flags = 2;
        ArrayList<DrawableSource> sources = new ArrayList<>();
        // A source that throws must not stop the task, which goes on to the next source.
        sources.add(new ConfiguredDrawableSource(null, id -> {
            throw new DrawableLoadException("broken");
        }));
        // This source returns null and logs each id it is asked for, so the preload falls through
        // to later sources.
        sources.add(new ConfiguredDrawableSource(null, id -> {
            asked.add(id);
            return null;
        }));
        sources.add(new ConfiguredDrawableSource(leftOut, id -> new ColorDrawable(3)));
        sources.add(new ConfiguredDrawableSource(null, id -> loaded));

        new DrawablePreloadTask(ids, cache, sources).start();
        CountDownLatch done = new CountDownLatch(1);
        Utilities.globalQueue.postRunnable(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        assertSame(loaded, cache.get(1));
        assertSame(cached, cache.get(2));
        assertSame(loaded, cache.get(3));
        // Only ids 1 and 3 were asked for, in that order, and both ended up with the last source's
        // drawable.
        assertEquals(List.of(1L, 3L), asked);
    }
}
