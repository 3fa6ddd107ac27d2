/*
 * Receives the result of a background job (an AI reply, a loaded list, a check), or null when it
 * was cancelled or failed.
 */
package org.telegram.messenger;

public interface AiResultCallback {
    void onResult(Object result);

    /** The same delivery under the name that result factories use: hands the target to onResult. */
    default void apply(Object target) {
        onResult(target);
    }
}
