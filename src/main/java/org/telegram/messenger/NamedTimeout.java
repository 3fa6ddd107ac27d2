/*
 * A named timeout, kept in seconds.
 */
package org.telegram.messenger;

public class NamedTimeout {

    public final String name;
    public final long seconds;

    public NamedTimeout(String name, long seconds) {
        this.name = name;
        this.seconds = seconds;
    }
}
