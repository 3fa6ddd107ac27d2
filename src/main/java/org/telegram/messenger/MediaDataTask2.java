/*
 * Hands a loaded list back to MediaDataController: type 0 calls processLoadedList and any other
 * type calls storeLoadedList, passing the list reference as given.
 */
package org.telegram.messenger;

import java.util.ArrayList;

public final class MediaDataTask2 implements Runnable {
    public final ArrayList list;
    public final int type;
    public final MediaDataController controller;

    public MediaDataTask2(final MediaDataController controller, final ArrayList list, final int type) {
        this.type = type;
        this.controller = controller;
        this.list = list;
    }

    @Override
    public final void run() {
        if (this.type != 0) {
            MediaDataController.storeLoadedList(this.controller, this.list);
            return;
        }
        MediaDataController.processLoadedList(this.controller, this.list);
    }
}
