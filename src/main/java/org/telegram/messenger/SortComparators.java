/*
 * The orders the dialog lists can be sorted in. DialogComparator's mode 10 puts the categories with
 * more unread messages first (unmuted ones counted before muted ones), mode 11 sorts them by name.
 */
package org.telegram.messenger;

import java.util.Comparator;

public final class SortComparators {

    private SortComparators() {
    }

    public static final class DialogComparator implements Comparator<DialogCategory> {

        public final int mode;

        public DialogComparator(int mode) {
            this.mode = mode;
        }

        @Override
        public int compare(DialogCategory a, DialogCategory b) {
            if (mode == 10) {
                int byUnread = Integer.compare(b.unreadCount, a.unreadCount);
                return byUnread != 0 ? byUnread : Integer.compare(b.unreadMutedCount, a.unreadMutedCount);
            }
            return String.CASE_INSENSITIVE_ORDER.compare(a.name == null ? "" : a.name, b.name == null ? "" : b.name);
        }
    }
}
