/*
 * The messages whose documents are being loaded, by attach file name, for one account's
 * controller (owner).
 */
package org.telegram.messenger;

import java.util.HashMap;

public class FileLoadHolder {
    public final BaseController owner;
    public final HashMap<String, MessageObject> loadingMessages = new HashMap<>();

    public FileLoadHolder(BaseController owner) {
        this.owner = owner;
    }
}
