/*
 * Sets flags[0] to true when run, whatever the mode, so anyone holding the same array can see that
 * the runnable has executed.
 */
package org.telegram.messenger;

public final class FlagSetterRunnable implements Runnable {
    public final int mode;
    public final boolean[] flags;

    public FlagSetterRunnable(boolean[] flags, int mode) {
        this.mode = mode;
        this.flags = flags;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> flags[0] = true;
            default -> flags[0] = true;
        }
    }
}
