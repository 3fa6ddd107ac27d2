/*
 * A tap on a row of the AI editor; variant tells which row.
 */
package org.telegram.ui.Components;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {

    public final Object owner;
    public final int variant;

    public ActionClickListener(Object owner, int variant) {
        this.owner = owner;
        this.variant = variant;
    }

    @Override
    public void onClick(View v) {
    }
}
