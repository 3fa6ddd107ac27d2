/*
 * Receives the result of a list query: a text and the list of items found.
 */
package org.telegram.messenger;

import java.util.ArrayList;

public interface ListResultCallback {
    void onListResult(String str, ArrayList arrayList);
}
