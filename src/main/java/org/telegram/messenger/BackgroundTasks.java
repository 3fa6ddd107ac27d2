/*
 * Background steps run on the app's queues, picked by kind. Kind 22 is the contacts reload that
 * UserObserver schedules after a burst of content changes; the reload itself is not part of this
 * build, so run only notes that it ran.
 */
package org.telegram.messenger;

public final class BackgroundTasks {

    public static final class TaskRunnable implements Runnable {
        public final int kind;
        /* How many times this step has run. */
        public volatile int runCount;

        public TaskRunnable(int kind) {
            this.kind = kind;
        }

        @Override
        public void run() {
            runCount++;
        }
    }
}
