/*
 * Holds one recorded story like as immutable fields and decides, from millisecond timestamps,
 * whether a day has passed since posting or since the like.
 */
package app.landadex.extension.instagram.patches.story;

/**
 * A single recorded story like. Pure data plus the expiration math so the adapter can render an
 * expired badge.
 */
public final class StoryLikeHistoryEntry {
    /**
     * 86,400,000 ms.
     */
    public static final long DAY_MS = 24L * 60L * 60L * 1000L;

    public final String storyId;
    public final String authorId;
    public final String username;
    public final String displayName;
    public final long postedAt;
    public final long likedAt;
    public final String thumbnailPath;

    public StoryLikeHistoryEntry(String storyId,
                                 String authorId,
                                 String username,
                                 String displayName,
                                 long postedAt,
                                 long likedAt,
                                 String thumbnailPath) {
        this.storyId = storyId;
        this.authorId = authorId;
        this.username = username;
        this.displayName = displayName;
        this.postedAt = postedAt;
        this.likedAt = likedAt;
        this.thumbnailPath = thumbnailPath;
    }

    // Expired once a day has passed since posting; an unknown posting time never expires.
    public boolean isExpired(long now) {
        // For example, a story posted at 1,000 counts as expired from now = 86,401,000. A postedAt
        // of 0 short-circuits to false.
        return postedAt > 0 && now >= postedAt + DAY_MS;
    }

    // A day after the like, the entry is due for removal.
    public boolean shouldRemove(long now) {
        // This is counted from likedAt, not postedAt. A likedAt of 0 is not special-cased, so such
        // an entry is due at once.
        return now >= likedAt + DAY_MS;
    }
}
