/*
 * A message translation that was asked for and has not come back yet, kept by ChatController
 * under the dialog the message belongs to.
 */
package org.telegram.messenger;

public class PendingTranslation {
    public long dialogId;
}
