/*
 * A row of tabs of the AI editor: the selected tab index and, for tones, the selected tone.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

public class AiEditorTabsView extends View {

    public int selectedTab;
    public Object selectedTone;

    public AiEditorTabsView(Context context) {
        super(context);
    }

    public int getSelectedTab() {
        return selectedTab;
    }

    public Object getSelectedTone() {
        return selectedTone;
    }
}
