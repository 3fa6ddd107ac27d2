/*
 * Stand-in for the Firebase SDK's app handle (shrunk to Lpt1.com9_2; c() hands out the default
 * app). Firebase can't be had here; the handle only identifies the app to FirebaseMessaging.
 */
package Lpt1;

public class com9_2 {

    private static final com9_2 DEFAULT = new com9_2();

    public static com9_2 c() {
        return DEFAULT;
    }
}
