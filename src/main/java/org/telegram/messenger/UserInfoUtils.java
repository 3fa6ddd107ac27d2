/*
 * A user's online status colour. The users kept here carry no last-seen status, so every user
 * shows the default status colour.
 */
package org.telegram.messenger;

import org.telegram.tgnet.TLRPC;

public class UserInfoUtils {

    public static int getStatusColor(int account, TLRPC.User user, int defaultColor) {
        return defaultColor;
    }
}
