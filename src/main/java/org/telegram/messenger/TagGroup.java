/*
 * A tag with the set of items it groups.
 */
package org.telegram.messenger;

import java.util.Set;

public class TagGroup {
    public final String tag;
    public final Set items;

    public TagGroup(String tag, Set items) {
        this.tag = tag;
        this.items = items;
    }
}
