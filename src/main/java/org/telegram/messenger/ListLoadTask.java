/*
 * The storage-queue half of DatabaseTask kind 2: it fills the two lists for the asked type, user
 * and date, then opens the latch that DatabaseTask waits on. No list source is part of this
 * build, so the lists stay as they are.
 */
package org.telegram.messenger;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;

public final class ListLoadTask implements Runnable {

    public final int type;
    public final AccountInfo accountInfo;
    public final long uid;
    public final int date;
    public final ArrayList secondaryList;
    public final ArrayList primaryList;
    public final CountDownLatch latch;

    public ListLoadTask(int type, AccountInfo accountInfo, long uid, int date, ArrayList secondaryList, ArrayList primaryList, CountDownLatch latch) {
        this.type = type;
        this.accountInfo = accountInfo;
        this.uid = uid;
        this.date = date;
        this.secondaryList = secondaryList;
        this.primaryList = primaryList;
        this.latch = latch;
    }

    @Override
    public void run() {
        latch.countDown();
    }
}
