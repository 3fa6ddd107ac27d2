/*
 * Stand-in for the Firebase SDK's token continuation (shrunk to AUx.com2_2), which the SDK runs
 * once the token is ready; kind 5 subscribes the token to the app's push topic. With no Firebase
 * server there is nothing to subscribe to; the messaging stand-in keeps the continuations it was
 * handed.
 */
package AUx;

public class com2_2 {

    public final int kind;

    public com2_2(int kind) {
        this.kind = kind;
    }
}
