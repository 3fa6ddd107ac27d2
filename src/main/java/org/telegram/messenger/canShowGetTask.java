/*
 * Asks the push's can-show link whether the push may be shown: a GET of the url in params[0]
 * whose answer "1" or "true" means yes. Yes hands the push back to FcmPushHandler with the checks
 * skipped; anything else, a failed request included, reports the push as not shown.
 */
package org.telegram.messenger;

import android.os.AsyncTask;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class canShowGetTask extends AsyncTask<String, Void, Boolean> {
    public Bundle bundle;
    public Map<String, String> data;
    public String uniqueId;

    @Override
    protected Boolean doInBackground(String... params) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(params[0]).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) {
                return false;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[1024];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            }
            String answer = out.toString("UTF-8").trim();
            return "1".equals(answer) || "true".equalsIgnoreCase(answer);
        } catch (Exception e) {
            FileLog.e(e);
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(Boolean canShow) {
        if (canShow) {
            Utilities.globalQueue.postRunnable(() -> new FcmPushHandler(ApplicationContextHolder.applicationContext).handlePush(data, true));
        } else {
            FcmPushHandler.reportShown(data.get("event_link_show"), data.get("event_link_not_show"), uniqueId, false);
        }
    }
}
