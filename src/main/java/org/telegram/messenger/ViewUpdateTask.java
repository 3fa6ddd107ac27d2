/*
 * Runnable with two modes chosen by constructor argument order. Mode 0 posts notification 170 with
 * the key and flag on the account's NotificationCenter. Mode 1 moves a registered widget to a new
 * slot.
 */
package org.telegram.messenger;

import org.telegram.utils.twidget.TweakWidget;
import org.telegram.utils.twidget.TweakWidgetRegistry;

public final class ViewUpdateTask implements Runnable {
    public final String key;
    public final boolean flag;
    public final int accountIndex;
    public final int mode;

    /**
     * The int-first argument order selects mode 0, the notification branch.
     */
    public ViewUpdateTask(int accountIndex, String key, boolean isEdit) {
        this.mode = 0;
        this.accountIndex = accountIndex;
        this.key = key;
        this.flag = isEdit;
    }

    public ViewUpdateTask(String key, int accountIndex, boolean isEdit) {
        this.mode = 1;
        this.key = key;
        this.accountIndex = accountIndex;
        this.flag = isEdit;
    }

    @Override
    public final void run() {
        NotificationCenter instance;
        int currentAccount;
        int i;
        TweakWidget entry;
        switch (this.mode) {
            case 0:
                instance = NotificationCenter.getInstance(this.accountIndex);
                currentAccount = instance.currentAccount;
                instance.postNotificationName(170, this.key, Boolean.valueOf(this.flag));
                return;
            default:
                String str = this.key;
                i = this.accountIndex;
                boolean flag = this.flag;
                entry = (TweakWidget) TweakWidgetRegistry.widgets.get(str);
                // An unknown key, or an entry with no host, is ignored.
                if (entry != null) {
                    if (entry.host == null) {
                        return;
                    }
                    // A visible widget only changes slot, and the slot is applied straight to its
                    // host.
                    if (TweakWidgetRegistry.visibleWidgets.contains(entry)) {
                        entry.slot = i;
                        entry.host.applySlot(i);
                        return;
                    }
                    // Otherwise the slot and visibility are set, and the entry is moved to the end
                    // of orderedWidgets before TweakWidgetRegistry.update() runs.
                    entry.slot = i;
                    entry.visible = flag;
                    TweakWidgetRegistry.orderedWidgets.remove(entry);
                    TweakWidgetRegistry.orderedWidgets.add(entry);
                    TweakWidgetRegistry.update();
                    return;
                }
                return;
        }
    }
}
