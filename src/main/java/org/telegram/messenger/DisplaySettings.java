/*
 * How big the app lays its screens out: largeLayout is the large-text layout.
 */
package org.telegram.messenger;

public class DisplaySettings {

    public static boolean largeLayout;
}
