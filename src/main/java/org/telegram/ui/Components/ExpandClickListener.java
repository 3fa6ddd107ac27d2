/*
 * Taps on the reaction strip's extra cells: kind 0 is the premium lock, kind 1 the expand
 * button; both ask the panel to show all reactions.
 */
package org.telegram.ui.Components;

import android.view.View;

public final class ExpandClickListener implements View.OnClickListener {

    public final ReactionsPanelAdapter adapter;
    public final int kind;

    public ExpandClickListener(ReactionsPanelAdapter adapter, int kind) {
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        adapter.panel.expanded = true;
        if (adapter.panel.onExpand != null) {
            adapter.panel.onExpand.run();
        }
    }
}
