/*
 * The wallet's socket client: a WebSocket with a heartbeat. connect opens the socket; once it is
 * open a ping goes out every 15 s (BoostRunnable kind 5), a "pong" message marks the link alive,
 * and a link without a pong for 30 s fails.
 */
package org.telegram.ui.Wallet;

import android.os.SystemClock;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.ui.Components.Premium.boosts.BoostRunnable;

/**
 * Keeps the link state of one WebSocket in running, connected and lastPongTime. OkHttp calls the
 * listener methods on its own thread, so each state change is posted to the UI thread. fail clears
 * both flags and drops the socket.
 */
public class WalletSocketClient extends WebSocketListener {
    public boolean running;
    public boolean connected;
    public WebSocket socket;
    public long lastPongTime;

    public void connect(String url) {
        running = true;
        // A new OkHttpClient is made on each call; running is set at once, while connected waits
        // for onOpen.
        socket = new OkHttpClient().newWebSocket(new Request.Builder().url(url).build(), this);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        AndroidUtilities.runOnUIThread(() -> {
            connected = true;
            // Seeded at open so the 30 s pong window counts from the opening rather than from
            // zero.
            lastPongTime = SystemClock.elapsedRealtime();
            AndroidUtilities.runOnUIThreadDelayed(15000L, new BoostRunnable(this, 5));
        });
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        try {
            // optString gives a non-matching value for a missing field, so any message whose
            // operation is not pong is ignored; text that is not a JSON object lands in the catch.
            if ("pong".equals(new JSONObject(text).optString("operation"))) {
                AndroidUtilities.runOnUIThread(() -> lastPongTime = SystemClock.elapsedRealtime());
            }
        } catch (JSONException e) {
            log("unreadable message: " + text);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        // String.valueOf turns a null message into the text null rather than throwing.
        AndroidUtilities.runOnUIThread(() -> fail(String.valueOf(t.getMessage())));
    }

    public void send(String text) {
        socket.send(text);
    }

    public void fail(String reason) {
        log("failed: " + reason);
        running = false;
        connected = false;
        // cancel drops the link at once without a close handshake; nulling socket makes a second
        // fail skip this step.
        if (socket != null) {
            socket.cancel();
            socket = null;
        }
    }

    public void log(String message) {
        FileLog.d("wallet socket: " + message);
    }
}
