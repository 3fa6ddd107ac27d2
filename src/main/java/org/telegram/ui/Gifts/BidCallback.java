/*
 * The outcome of a bid in a gift auction: whether it was placed, and the error when it was not.
 */
package org.telegram.ui.Gifts;

public interface BidCallback {
    void onResult(boolean success, String error);
}
