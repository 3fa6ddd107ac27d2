package org.telegram.ui.Cells;

public final class DrawingStateHolder {

    public final WalletMessageCell owner;
    public float alpha;
    public boolean needsRedraw;
    public boolean recorded;

    public DrawingStateHolder(WalletMessageCell cell) {
        owner = cell;
        alpha = 1.0f;
    }

    public final void markRecorded() {
        recorded = true;
        owner.drawingRecorder.recordDrawingState();
    }
}
