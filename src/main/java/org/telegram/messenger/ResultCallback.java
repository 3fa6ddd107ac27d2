/*
 * Receives the result of an asynchronous step (a picked value, a reply); the value's type depends
 * on the caller.
 */
package org.telegram.messenger;

public interface ResultCallback {
    void onResult(Object result);
}
