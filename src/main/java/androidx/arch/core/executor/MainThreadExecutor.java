/*
 * The app's executors (filed by the shrinker under androidx.arch.core.executor): kind 7 runs each
 * task on the main thread.
 */
package androidx.arch.core.executor;

import java.util.concurrent.Executor;

import org.telegram.messenger.AndroidUtilities;

public final class MainThreadExecutor implements Executor {
    public final int kind;

    public MainThreadExecutor(int kind) {
        this.kind = kind;
    }

    @Override
    public void execute(Runnable command) {
        AndroidUtilities.runOnUIThread(command);
    }
}
