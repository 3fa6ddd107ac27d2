/*
 * The push registration: the push type and token that the app last registered with the server.
 */
package org.telegram.messenger;

public class PushListenerController {

    public static volatile int pushType;
    public static volatile String pushString = "";

    /** Keeps the token of the given push type as the one to register with the server. */
    public static void sendRegistrationToServer(int type, String token) {
        if (BuildVars.LOGS_ENABLED) {
            FileLog.d("push registration, type " + type);
        }
        pushType = type;
        pushString = token;
    }
}
