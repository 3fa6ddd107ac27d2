/*
 * Stand-in for the host app's static media helpers: A0X gives the like state, A00 the image info.
 */
package com.instagram.feed.media;

import com.instagram.model.mediasize.ImageInfo;

public final class MediaExtKt {
    private MediaExtKt() {
    }

    public static Media.LikeState A0X(Media media) {
        return media.likeState;
    }

    public static ImageInfo A00(Media media) {
        return media.imageInfo;
    }
}
