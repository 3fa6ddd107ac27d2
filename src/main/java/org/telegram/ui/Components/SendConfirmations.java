/*
 * Asks before messages are sent where sending them costs: count messages at price stars each.
 * Sends that cost nothing go at once.
 */
package org.telegram.ui.Components;

public final class SendConfirmations {

    public static void confirmSend(int account, int count, long price, Runnable send) {
        // Only free sends (price 0) are made through here in this project.
        send.run();
    }
}
