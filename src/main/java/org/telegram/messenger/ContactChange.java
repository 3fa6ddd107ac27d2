/*
 * One logged change of another user's profile, as a row of the contact_changes table: its id, the
 * user, the change type (1 photo, 2 photo removed, 4 phone, 8 name, 16 username, 32 blocked,
 * 64 unblocked...), when it happened, the old and new values, and the new photo.
 */
package org.telegram.messenger;

public class ContactChange {

    public final int id;
    public final long uid;
    public final int type;
    public final int date;
    public final String oldData;
    public final String newData;
    public final PhotoPair photo;

    public ContactChange(int id, long uid, int type, int date, String oldData, String newData, PhotoPair photo) {
        this.id = id;
        this.uid = uid;
        this.type = type;
        this.date = date;
        this.oldData = oldData;
        this.newData = newData;
        this.photo = photo;
    }
}
