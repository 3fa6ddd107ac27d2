/*
 * Passes the stored int, boxed as an Integer, to an androidx Consumer when run. Both mode branches
 * do the same thing, so mode does not change the result.
 */
package org.telegram.messenger;

import androidx.core.util.Consumer;

public final class IntConsumerRunnable implements Runnable {
    public final int mode;
    public final Consumer consumer;
    public final int value;

    public IntConsumerRunnable(Consumer consumer, int value, int mode) {
        this.mode = mode;
        this.consumer = consumer;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0 -> {
                Integer v = this.value;
                this.consumer.accept(v);
            }
            default -> {
                Integer v = this.value;
                this.consumer.accept(v);
            }
        }
    }
}
