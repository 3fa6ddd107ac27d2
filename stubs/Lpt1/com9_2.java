/*
 * Stand-in for the Firebase SDK's shrunk app accessor: c answers the default app object, here the
 * Android application.
 */
package Lpt1;

import org.telegram.messenger.ApplicationContextHolder;

public final class com9_2 {

    public static Object c() {
        return ApplicationContextHolder.applicationContext;
    }
}
