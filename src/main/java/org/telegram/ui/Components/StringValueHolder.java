/*
 * Pairs a label with a value, and equals also matches a String equal to a non-null label.
 */
package org.telegram.ui.Components;

public final class StringValueHolder {
    public String label;
    public String value;

    @Override
    public final boolean equals(Object obj) {
        String str;
        return ((obj instanceof String) && (str = this.label) != null) ? obj.equals(str) : super.equals(obj);
    }
}
