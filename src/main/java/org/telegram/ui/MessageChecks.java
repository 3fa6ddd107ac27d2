/*
 * Checks on messages.
 */
package org.telegram.ui;

import org.telegram.messenger.MessageObject;

public final class MessageChecks {

    /** A message can be shown when there is one. */
    public static boolean isSupported(MessageObject message) {
        return message != null;
    }
}
