/*
 * One entry of the hashtag history: the tag and the time it was last used. Two entries are equal
 * when their tags are, so a newer use of a tag replaces the older entry.
 */
package org.telegram.messenger;

import java.util.Objects;

public final class HashtagEntry {
    public final String hashtag;
    public final long time;

    public HashtagEntry(String hashtag, long time) {
        this.hashtag = hashtag;
        this.time = time;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof HashtagEntry && Objects.equals(hashtag, ((HashtagEntry) obj).hashtag);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(hashtag);
    }
}
