/*
 * Messages with music found in one place, and whether more are loading.
 */
package org.telegram.messenger;

import java.util.ArrayList;

public class AudioSearchResult {

    public ArrayList<MessageObject> messages = new ArrayList<>();
    public boolean loading;
    public boolean endReached;
}
