/*
 * Stand-in for the Firebase SDK's shrunk continuations: kind 5 subscribes the token to the app's
 * push topic once the token task succeeds. Without the SDK it answers a task that never
 * completes.
 */
package AUx;

import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;

public final class com2_2 implements SuccessContinuation<String, Void> {
    public final int kind;

    public com2_2(int kind) {
        this.kind = kind;
    }

    @Override
    public Task<Void> then(String token) {
        return new Task<>();
    }
}
