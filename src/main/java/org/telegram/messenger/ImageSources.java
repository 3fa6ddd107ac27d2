/*
 * Plain holder for an image's main, blurred and thumbnail locations, their keys, and a
 * placeholder, extension, parent, size and type; it has no behaviour.
 */
package org.telegram.messenger;

import android.graphics.drawable.Drawable;

public final class ImageSources {

    public ImageLocation imageLocation;
    public ImageLocation blurredLocation;
    public ImageLocation thumbLocation;
    public String imageKey;
    public String blurredKey;
    public String thumbKey;
    public Drawable placeholder;
    public String extension;
    public Object parent;
    public long size;
    public int type;

}
