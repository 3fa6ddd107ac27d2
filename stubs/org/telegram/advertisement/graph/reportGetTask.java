/*
 * Stand-in for the ad graph's report request: a background GET of the link in params[0], as the
 * push reports (shown, not shown) are sent. The answer is read and dropped.
 */
package org.telegram.advertisement.graph;

import android.os.AsyncTask;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.telegram.messenger.FileLog;

public final class reportGetTask extends AsyncTask<String, Void, Integer> {
    public final int kind;

    public reportGetTask(int kind) {
        this.kind = kind;
    }

    @Override
    protected Integer doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params[0]).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            int code = connection.getResponseCode();
            try (InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                if (in != null) {
                    while (in.read() != -1) {
                    }
                }
            }
            return code;
        } catch (Exception e) {
            FileLog.e(e);
            return 0;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
