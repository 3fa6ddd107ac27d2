/*
 * The receiver of a shortcut request's result; requestCode is the code that request goes out
 * with (read by MediaDataTask).
 */
package org.telegram.messenger;

public class ShortcutResultReceiver {
    public static int requestCode;
}
