/*
 * Callback that receives an untyped ArrayList once a list has been loaded.
 */
package org.telegram.messenger;

import java.util.ArrayList;

public interface ListCallback {
    void onListLoaded(ArrayList list);
}
