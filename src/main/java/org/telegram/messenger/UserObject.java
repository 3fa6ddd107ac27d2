/*
 * Names and kinds of users: the name as shown and as searched, and the two special peers, the
 * own saved messages and the replies service bot.
 */
package org.telegram.messenger;

import android.text.TextUtils;

import org.telegram.tgnet.TLRPC;

public class UserObject {

    /** First and last name joined by a space; maxLength, when above 0, cuts the result. */
    public static String getUserName(int maxLength, String firstName, String lastName) {
        String name = ((firstName != null ? firstName : "") + " " + (lastName != null ? lastName : "")).trim();
        return maxLength > 0 && name.length() > maxLength ? name.substring(0, maxLength) : name;
    }

    public static String getUserDisplayName(TLRPC.User user) {
        if (user == null) {
            return "";
        }
        String name = getUserName(0, user.first_name, user.last_name);
        if (name.isEmpty() && !TextUtils.isEmpty(user.username)) {
            return "@" + user.username;
        }
        return name;
    }

    /** The name with the username, so a search finds the user by either. */
    public static String getUserSearchName(TLRPC.User user) {
        String name = getUserDisplayName(user);
        return user != null && !TextUtils.isEmpty(user.username) ? name + " " + user.username : name;
    }

    /** The service bot that collects replies to the user's comments. */
    public static boolean isReplyUser(TLRPC.User user) {
        return user != null && user.bot && "replies".equalsIgnoreCase(user.username);
    }

    /** The own user of the selected account, whose chat holds the saved messages. */
    public static boolean isSavedMessagesUser(TLRPC.User user) {
        return user != null && user.id != 0 && user.id == UserConfig.getInstance(UserConfig.selectedAccount).getClientUserId();
    }
}
