/*
 * A file to be fetched over http for an account: its url.
 */
package org.telegram.messenger;

public class HttpFileRequest {
    public final String url;
    public final int currentAccount;

    public HttpFileRequest(String url, int currentAccount) {
        this.url = url;
        this.currentAccount = currentAccount;
    }
}
