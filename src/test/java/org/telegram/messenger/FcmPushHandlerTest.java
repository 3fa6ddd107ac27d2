/*
 * Tests the handling of push messages that carry the marker key, with a local HTTP server on a
 * free port recording the path of every request the handler makes. Each test builds a push map
 * from defaults plus overrides. It then checks the shown notification, the analytics event names,
 * the settings that actions write, or the report link that is requested. Pushes without the
 * marker, or with a non-numeric api or action, are rejected and log nothing.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.google.firebase.messaging.RemoteMessage;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.telegram.ui.ActionBar.Theme;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FcmPushHandlerTest {

    private HttpServer server;
    /**
     * The server answers on its own thread while the test thread reads, hence the synchronised
     * list.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private String base;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; base is then built from the port actually
        // bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            // A length of -1 sends the 200 status with no response body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // Analytics events are cleared so that each test sees only the events it caused.
        AnalyticsLogger.getInstance().events.clear();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Every push starts with the marker key, api 2 and unique_id 42. Later pairs override these,
     * so push("api", "1") replaces the api.
     */
    private HashMap<String, String> push(String... pairs) {
        HashMap<String, String> map = new HashMap<>();
        map.put("telegraph_app_push", "1");
        map.put("api", "2");
        map.put("unique_id", "42");
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    private void waitForRequest(String path) throws InterruptedException {
        // Polls up to 500 times with 10 ms sleeps, about 5 s in all, because the report request is
        // sent asynchronously.
        for (int i = 0; i < 500 && !requests.contains(path); i++) {
            Thread.sleep(10);
        }
        assertTrue(requests.contains(path));
    }

    private List<String> events() {
        ArrayList<String> names = new ArrayList<>();
        for (android.util.Pair<String, android.os.Bundle> event : AnalyticsLogger.getInstance().events) {
            names.add(event.first);
        }
        return names;
    }

    @Test
    public void receivedPushIsShownAndReported() throws Exception {
        PushListenerService service = Robolectric.setupService(PushListenerService.class);
        service.onMessageReceived(new RemoteMessage(push("notification_title", "T", "notification_text", "x",
                "notification_color", "#00FF00", "event_link_show", base + "/shown")));

        NotificationManager manager = (NotificationManager) ApplicationContextHolder.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification tag is built from unique_id 42, and the notification id is 0.
        Notification notification = shadowOf(manager).getNotification("org.telegram.messenger.push.42", 0);
        assertNotNull(notification);
        assertEquals("T", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("android.app.Notification$BigTextStyle", notification.extras.getString(Notification.EXTRA_TEMPLATE));
        assertEquals(NotificationsController.pushChannelId, notification.getChannelId());
        // "#00FF00" parses to the opaque colour 0xFF00FF00.
        assertEquals(0xFF00FF00, notification.color);
        assertTrue(events().contains("fcm_showed"));
        waitForRequest("/shown");
    }

    @Test
    public void actionsWriteTheirSettings() {
        FcmPushHandler handler = new FcmPushHandler(ApplicationContextHolder.applicationContext);
        // Action 3 sets rc_updated right away. Action 10 stores its action_data only after the
        // main looper runs.
        assertTrue(handler.handlePush(push("action", "3"), false));
        assertTrue(ApplicationContextHolder.applicationContext.getSharedPreferences("telegraph", Context.MODE_PRIVATE).getBoolean("rc_updated", false));

        assertTrue(handler.handlePush(push("action", "10", "action_data", "[1,2]"), false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[1,2]", ApplicationContextHolder.applicationContext.getSharedPreferences("recommended_helper", Context.MODE_PRIVATE).getString("recommended_chats", null));
    }

    @Test
    public void pushesNotForThisHandlerOrMalformed() {
        FcmPushHandler handler = new FcmPushHandler(ApplicationContextHolder.applicationContext);
        HashMap<String, String> foreign = push();
        foreign.remove("telegraph_app_push");
        assertFalse(handler.handlePush(foreign, false));
        // With api 1 the push is still accepted but action 3 writes nothing.
        assertTrue(handler.handlePush(push("api", "1", "action", "3"), false));
        assertFalse(ApplicationContextHolder.applicationContext.getSharedPreferences("telegraph", Context.MODE_PRIVATE).contains("rc_updated"));
        // A non-numeric api or action makes handlePush return false, and none of these cases logs
        // an event.
        assertFalse(handler.handlePush(push("api", "two"), false));
        assertFalse(handler.handlePush(push("action", "x"), false));
        assertTrue(events().isEmpty());
    }

    @Test
    public void failedTargetReportsNotShown() throws Exception {
        FcmPushHandler handler = new FcmPushHandler(ApplicationContextHolder.applicationContext);
        // With target_sdk "1,2" the push is accepted but not shown: it logs only fcm_not_showed
        // and requests the not-shown link.
        assertTrue(handler.handlePush(push("target_sdk", "1,2", "event_link_not_show", base + "/not-shown"), false));
        assertEquals(List.of("fcm_not_showed"), events());
        waitForRequest("/not-shown");
        NotificationManager manager = (NotificationManager) ApplicationContextHolder.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(shadowOf(manager).getNotification("org.telegram.messenger.push.42", 0));

        // With target_sdk "1,35" the push is shown, and the unparsable colour "green?" falls back
        // to the theme's accent colour.
        assertTrue(handler.handlePush(push("target_sdk", "1,35", "notification_color", "green?"), false));
        assertEquals(Theme.getAccentColor(), shadowOf(manager).getNotification("org.telegram.messenger.push.42", 0).color);
    }
}
