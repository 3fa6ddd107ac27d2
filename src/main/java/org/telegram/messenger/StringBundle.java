/*
 * Mutable holder for four strings, with no behaviour of its own.
 */
package org.telegram.messenger;

public final class StringBundle {
    public String primary;
    public String secondary;
    public String tertiary;
    public String quaternary;
}
