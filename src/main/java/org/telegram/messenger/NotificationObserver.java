/*
 * An observer of NotificationCenter events.
 */
package org.telegram.messenger;

public interface NotificationObserver {

    void didReceivedNotification(int id, int account, Object... args);
}
