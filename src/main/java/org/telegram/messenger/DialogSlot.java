/*
 * One dialog folder (filter) of the account's list: flags says which dialogs it shows (0x40: it
 * leaves out read dialogs, so marking a dialog read re-sorts the list).
 */
package org.telegram.messenger;

public class DialogSlot {

    public int flags;

    /** A folder whose flags take in no dialogs. */
    public boolean isEmpty() {
        return flags == 0;
    }
}
