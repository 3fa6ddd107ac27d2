/*
 * A dialog category of the app database: its id, name, icon and the dialogs linked to it, whether
 * it has a place in the tabs, and the unread counters that CategoryManager fills in.
 */
package org.telegram.messenger;

import java.util.ArrayList;

public class DialogCategory {

    public int id;
    public String name;
    public ArrayList<Long> dialogIds;
    public int icon;
    public boolean hasTabOrder;
    public int unreadCount;
    public int unreadMutedCount;

    public DialogCategory(int id, String name, ArrayList<Long> dialogIds, int icon, boolean hasTabOrder) {
        this.id = id;
        this.name = name;
        this.dialogIds = dialogIds;
        this.icon = icon;
        this.hasTabOrder = hasTabOrder;
    }
}
