/*
 * One dialog that a message belongs to, as MediaDataController's message steps are handed it;
 * dialogId is the dialog's id (0 when none was found).
 */
package org.telegram.messenger;

public class DialogInfo {
    public long dialogId;
    /* What kind of dialog it is, as the lookup found it. */
    public int type;
}
