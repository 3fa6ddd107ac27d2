/*
 * A music artwork lookup for ImageLoader: the location to look up (its path, an "athumb://" url)
 * and the key the image found is kept under.
 */
package org.telegram.messenger;

public class ArtworkLoadRequest {
    public final ImageLocation imageLocation;
    public final String key;

    public ArtworkLoadRequest(ImageLocation imageLocation, String key) {
        this.imageLocation = imageLocation;
        this.key = key;
    }
}
