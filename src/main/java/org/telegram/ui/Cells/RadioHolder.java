/*
 * Radio button that passes every repaint request on to its RadioCellOwner, so invalidating the
 * button also invalidates the owner.
 */
package org.telegram.ui.Cells;

import android.content.Context;

import org.telegram.ui.Components.RadioButton;

public final class RadioHolder extends RadioButton {
    public final RadioCellOwner owner;

    public RadioHolder(RadioCellOwner owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void invalidate() {
        super.invalidate();
        owner.invalidate();
    }
}
