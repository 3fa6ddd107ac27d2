/*
 * A request about one dialog's media: the dialog it is for, and whether it must be synced.
 */
package org.telegram.messenger;

public class DialogRequest {
    public long dialogId;
    public boolean needsSync;
}
