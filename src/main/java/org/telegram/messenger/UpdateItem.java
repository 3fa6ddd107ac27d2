/*
 * Immutable value object: id, title, subtitle and an UpdateResult, each set once in the
 * constructor.
 */
package org.telegram.messenger;

public final class UpdateItem {
    public final long id;
    public final String title;
    public final String subtitle;
    public final UpdateResult result;

    public UpdateItem(long id, String title, String subtitle, UpdateResult result) {
        this.id = id;
        this.title = title;
        this.subtitle = subtitle;
        this.result = result;
    }
}
