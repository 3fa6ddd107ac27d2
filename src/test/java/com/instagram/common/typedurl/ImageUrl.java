/*
 * Stand-in for the host app's image address.
 */
package com.instagram.common.typedurl;

public class ImageUrl {
    private final String url;

    public ImageUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
