/*
 * Stand-in for the host app's image info: the sized candidates of one media.
 */
package com.instagram.model.mediasize;

import java.util.List;

public class ImageInfo {
    private final List<ExtendedImageUrl> candidates;

    public ImageInfo(List<ExtendedImageUrl> candidates) {
        this.candidates = candidates;
    }

    public List<ExtendedImageUrl> getCandidates() {
        return candidates;
    }
}
