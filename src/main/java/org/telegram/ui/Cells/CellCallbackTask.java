package org.telegram.ui.Cells;

public final class CellCallbackTask implements Runnable {
    public final int action;
    public final ChatActivityHost target;

    public CellCallbackTask(ChatActivityHost target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0 -> {
                ChatActivityHost c = target;
                if (c.delegate != null) c.delegate.onPrimaryAction(c);
            }
            default -> {
                ChatActivityHost c = target;
                if (c.delegate != null) c.delegate.onSecondaryAction(c);
            }
        }
    }
}
