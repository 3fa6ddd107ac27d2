/*
 * Background task that turns an artwork location into an https lookup and reads the JSON reply. It
 * picks the first result's artworkUrl100, changed to 600x600 unless the location had an "s" query
 * parameter. shouldRetry starts true and is cleared on bad status codes, on certain network
 * errors, and once the body is fully read. onPostExecute reports a load error only for a null
 * result while the flag is still true. Every finish posts a follow-up runnable to the loader's
 * imageLoadQueue, and cancellation posts a different one.
 */
package org.telegram.messenger;

import android.net.Uri;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ArtworkFetchTask extends AsyncTask {
    public final ImageLoader loader;
    public HttpURLConnection connection;
    public final ArtworkLoadRequest request;
    public final boolean hasSizeParam;
    public boolean shouldRetry = true;

    public ArtworkFetchTask(ImageLoader loader, ArtworkLoadRequest request) {
        this.loader = loader;
        this.request = request;
        // Only the presence of "s" matters, not its value, and it is decided once here.
        Uri uri = Uri.parse(request.imageLocation.path);
        hasSizeParam = uri.getQueryParameter("s") != null;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        InputStream inputStream = null;
        String image = null;
        ByteArrayOutputStream outbuf = null;
        try {
            // The athumb scheme is swapped for https; a malformed result throws and is handled in
            // the catch below.
            URL downloadUrl = new URL(request.imageLocation.path.replace("athumb://", "https://"));
            connection = (HttpURLConnection) downloadUrl.openConnection();
            // Connecting and reading each time out after five seconds.
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.connect();
            // A failure to read the status is only logged. Any status other than 200, 202 or 304
            // clears shouldRetry, but reading still goes ahead.
            try {
                HttpURLConnection httpConnection = connection;
                if (httpConnection != null) {
                    int code = httpConnection.getResponseCode();
                    if (code != 200 && code != 202 && code != 304) {
                        shouldRetry = false;
                    }
                }
            } catch (Exception e) {
                FileLog.e(e, false);
            }
            // For error statuses getInputStream throws an IOException, a FileNotFoundException for
            // 404, which lands in the catch below.
            inputStream = connection.getInputStream();
            outbuf = new ByteArrayOutputStream();
            byte[] data = new byte[32768];
            int readBytes;
            // Copies at most 32 KB per pass and stops on cancellation or when read returns 0 or
            // -1.
            while (!isCancelled() && (readBytes = inputStream.read(data)) > 0) {
                outbuf.write(data, 0, readBytes);
            }
            // Once the body is read, a later parse failure or an empty result is not reported as a
            // load error.
            shouldRetry = false;
            JSONObject response = new JSONObject(new String(outbuf.toByteArray()));
            JSONArray results = response.getJSONArray("results");
            // An empty results array leaves image null.
            if (results.length() > 0) {
                String artworkUrl100 = results.getJSONObject(0).getString("artworkUrl100");
                if (hasSizeParam) {
                    image = artworkUrl100;
                } else {
                    // "x/100x100.jpg" becomes "x/600x600.jpg"; a URL without that text stays as it
                    // is.
                    String artworkUrl600 = artworkUrl100.replace("100x100", "600x600");
                    image = artworkUrl600;
                }
            }
        } catch (Throwable e) {
            // A timeout while the network is online clears the flag. Offline, the flag stays true,
            // so the null result is reported.
            if (e instanceof SocketTimeoutException) {
                if (ApplicationContextHolder.isNetworkOnline()) {
                    shouldRetry = false;
                }
            } else if (e instanceof UnknownHostException) {
                shouldRetry = false;
            } else if (e instanceof SocketException) {
                // Only a reset connection clears the flag; other socket errors keep it.
                if (e.getMessage() != null && e.getMessage().contains("ECONNRESET")) {
                    shouldRetry = false;
                }
            } else if (e instanceof FileNotFoundException) {
                shouldRetry = false;
            }
            FileLog.e(e, false);
        } finally {
            // Disconnects, then closes each stream separately, so one failed close cannot skip the
            // others.
            try {
                HttpURLConnection connectionFinal = connection;
                if (connectionFinal != null) {
                    connectionFinal.disconnect();
                }
            } catch (Throwable ignored) {
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Throwable e) {
                    FileLog.e(e);
                }
            }
            if (outbuf != null) {
                try {
                    outbuf.close();
                } catch (Exception ignored) {
                }
            }
        }
        // Null means no artwork was found or a step failed.
        return image;
    }

    @Override
    public final void onPostExecute(Object result) {
        // Runs on the main thread after doInBackground; every follow-up is moved back onto
        // imageLoadQueue.
        String url = (String) result;
        if (url != null) {
            loader.imageLoadQueue.postRunnable(new MultiTaskRunnable(this, url, 23));
        } else if (shouldRetry) {
            loader.artworkLoadError(request.key);
        }

        // Posted in every outcome after the result is handled, unlike onCancelled, which posts
        // kind 0 instead.
        loader.imageLoadQueue.postRunnable(new ArtworkTaskRunnable(this, 1));
    }

    @Override
    public final void onCancelled() {
        loader.imageLoadQueue.postRunnable(new ArtworkTaskRunnable(this, 0));
    }
}
