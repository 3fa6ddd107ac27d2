/*
 * Wraps a NamedTimeout built from a name and a time value, and reports its seconds field in any
 * TimeUnit. TimeUnit conversion truncates, so 90 seconds asked for in minutes gives 1.
 */
package org.telegram.messenger;

import java.util.concurrent.TimeUnit;

public final class TimeoutHolder {
    public final NamedTimeout holder;

    public TimeoutHolder(final String name, final long time, final int mode) {
        switch (mode) {
            case 1 -> {
                final TimeUnit secCheck = TimeUnit.SECONDS;
                holder = new NamedTimeout(name, time);
            }
            default -> holder = new NamedTimeout(name, time);
        }
    }

    public long getDuration(final TimeUnit check) {
        return check.convert(holder.seconds, TimeUnit.SECONDS);
    }
}
