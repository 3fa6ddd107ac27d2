/*
 * Groups a mutable list of entries under the EntryCollection.Source that owns them, along with a
 * fixed index.
 */
package org.telegram.ui.Components;

import java.util.ArrayList;

public final class EntryGroup {
    public final EntryCollection.Source owner;
    public final ArrayList entries = new ArrayList();
    public final int index;

    public EntryGroup(EntryCollection.Source owner, int index) {
        this.owner = owner;
        this.index = index;
    }
}
