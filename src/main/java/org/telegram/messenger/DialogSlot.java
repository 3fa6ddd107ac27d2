/*
 * One dialog folder (filter) of the account's list: flags says which dialogs it shows (0x40: it
 * leaves out read dialogs, so marking a dialog read re-sorts the list), with its id, place, colour,
 * name, label, and the dialogs it takes in or leaves out.
 */
package org.telegram.messenger;

public class DialogSlot {

    public int flags;
    public int id;
    public int order;
    public int color;
    public String name;
    public String label;
    public final java.util.ArrayList<Long> includedIds = new java.util.ArrayList<>();
    public final java.util.ArrayList<Long> excludedIds = new java.util.ArrayList<>();

    /** A folder whose flags take in no dialogs. */
    public boolean isEmpty() {
        return flags == 0;
    }
}
