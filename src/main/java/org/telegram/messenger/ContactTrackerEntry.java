/*
 * One row of the contact tracker log: its id, the event type, when it happened and the user.
 */
package org.telegram.messenger;

public class ContactTrackerEntry {

    public final int id;
    public final int type;
    public final int date;
    public final long uid;

    public ContactTrackerEntry(int id, int type, int date, long uid) {
        this.id = id;
        this.type = type;
        this.date = date;
        this.uid = uid;
    }
}
