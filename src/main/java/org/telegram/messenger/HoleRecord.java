/*
 * A gap in a dialog's stored messages: the ids from start to end are not loaded.
 */
package org.telegram.messenger;

public class HoleRecord {
    public long dialogId;
    public int start;
    public int end;
}
