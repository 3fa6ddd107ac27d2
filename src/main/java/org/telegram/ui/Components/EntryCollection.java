/*
 * A collection of entries split into EntryGroups; Source is whatever owns a group's entries.
 */
package org.telegram.ui.Components;

public final class EntryCollection {

    /** The owner of a group of entries. */
    public interface Source {
    }
}
