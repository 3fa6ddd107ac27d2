/*
 * Stand-in for the host app's media object: its like state (which MediaExtKt.A0X reads) and its
 * sized images (which MediaExtKt.A00 reads).
 */
package com.instagram.feed.media;

import com.instagram.model.mediasize.ImageInfo;

public class Media {
    public enum LikeState { LIKED, NOT_LIKED }

    public LikeState likeState = LikeState.NOT_LIKED;
    public ImageInfo imageInfo;
}
