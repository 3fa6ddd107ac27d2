/*
 * Helpers for executors.
 */
package org.telegram.messenger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class ConcurrentUtils {

    public static class ExecutorCloser {

        /** Shuts the executor down and waits for its running tasks to finish. */
        public static void close(ExecutorService executor) throws InterruptedException {
            executor.shutdown();
            while (!executor.awaitTermination(1, TimeUnit.DAYS)) {
                // keep waiting
            }
        }
    }
}
