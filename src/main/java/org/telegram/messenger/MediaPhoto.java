/*
 * A photo or video picked in the attach panel: bucket, id, date, path, orientation, whether it is a
 * video, its size, and for a video its duration and thumbnail path.
 */
package org.telegram.messenger;

public class MediaPhoto extends DownloadItem {

    public int bucketId;
    public int imageId;
    public long dateTaken;
    public int orientation;
    public boolean isVideo;
    public int width;
    public int height;
    public int duration;
    public String thumbPath;

    public MediaPhoto(int bucketId, long dateTaken, String path, int orientation, boolean isVideo, int width, int height) {
        this.bucketId = bucketId;
        this.dateTaken = dateTaken;
        this.path = path;
        this.orientation = orientation;
        this.isVideo = isVideo;
        this.width = width;
        this.height = height;
    }

    /* How the photo or video was edited before sending, if it was. */
    public VideoEditedInfo videoEditedInfo;

    @Override
    public String getFilePath() {
        return path;
    }
}
