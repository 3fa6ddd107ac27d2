/*
 * One http file load of the image loader: the request it serves and the loader it reports to
 * (HttpTaskRunnable).
 */
package org.telegram.messenger;

public class HttpFileTask {
    public final HttpFileRequest request;
    public final ImageLoader loader;

    public HttpFileTask(HttpFileRequest request, ImageLoader loader) {
        this.request = request;
        this.loader = loader;
    }
}
