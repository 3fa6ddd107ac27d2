/*
 * Stand-in for the host app's image candidate: an address with its width.
 */
package com.instagram.model.mediasize;

import com.instagram.common.typedurl.ImageUrl;

public class ExtendedImageUrl extends ImageUrl {
    private final int width;

    public ExtendedImageUrl(String url, int width) {
        super(url);
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
