/*
 * Runs ImageLoader's artwork lookup against a local HTTP server with three pages: a search result
 * carrying a 100x100 artwork URL, a 404, and a request held for seven seconds with no reply. Each
 * test queues a request and waits until the loader's queue and task counters have drained. It then
 * reads artworkUrls and artworkLoadErrors under the request key.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ArtworkFetchTaskTest {

    private HttpServer server;
    private final ImageLoader loader = ImageLoader.getInstance();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port; url() reads back the one actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/search", exchange -> {
            byte[] body = "{\"results\":[{\"artworkUrl100\":\"https://h/x/100x100bb.jpg\"}]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.createContext("/missing", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.createContext("/slow", exchange -> {
            try {
                Thread.sleep(7000);
            } catch (InterruptedException ignored) {
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /* Looks the path up through the loader's queue and waits until the lookup has ended. */
    private void lookUp(String path, String key) throws InterruptedException {
        ImageLocation location = new ImageLocation();
        location.path = path;
        loader.loadArtwork(new ArtworkLoadRequest(location, key));
        // Polls at most 600 times with 20 ms sleeps, about 12 seconds in all, so the slow page has
        // time to fail before the test gives up.
        for (int i = 0; i < 600; i++) {
            Thread.sleep(20);
            // Runs the callbacks the lookup has posted to the main thread before its state is
            // checked.
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            CountDownLatch queued = new CountDownLatch(1);
            // The latch runs only after every task queued earlier on imageLoadQueue, so the
            // counters read next reflect all of that work.
            loader.imageLoadQueue.postRunnable(queued::countDown);
            assertTrue(queued.await(5, TimeUnit.SECONDS));
            // The lookup has ended only when the pending list is empty and the running count is
            // zero.
            if (loader.artworkTasks.isEmpty() && loader.currentArtworkTasksCount == 0) {
                return;
            }
        }
        throw new AssertionError("the lookup did not end");
    }

    @Test
    public void foundArtworkIsHandedToTheLoaderInItsLargeSize() throws Exception {
        lookUp(url("/search?term=a"), "a1");

        // Without a size parameter the 100x100 segment is rewritten to 600x600, and a success
        // records no error.
        assertEquals("https://h/x/600x600bb.jpg", loader.artworkUrls.get("a1"));
        assertFalse(loader.artworkLoadErrors.contains("a1"));
    }

    @Test
    public void sizeParameterKeepsTheFoundUrlAndMissingOrSlowPagesAreToldApart() throws Exception {
        // With s=1 the found URL is stored exactly as returned.
        lookUp(url("/search?term=a&s=1"), "a2");
        assertEquals("https://h/x/100x100bb.jpg", loader.artworkUrls.get("a2"));

        // No page: no artwork, and nothing to try again.
        lookUp(url("/missing?term=b"), "b");
        assertNull(loader.artworkUrls.get("b"));
        assertFalse(loader.artworkLoadErrors.contains("b"));

        // A timeout while offline is a load error that may be tried again.
        ConnectivityManager manager = (ConnectivityManager) ApplicationContextHolder.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the failed slow lookup counts as a load error, so "c" ends up in
        // the error set, unlike the 404.
        Shadows.shadowOf(manager).setActiveNetworkInfo(null);
        lookUp(url("/slow?term=c"), "c");
        assertNull(loader.artworkUrls.get("c"));
        assertTrue(loader.artworkLoadErrors.contains("c"));
    }
}
