/*
 * The layer of stickers, texts and the round video placed on a story, with the one selected.
 */
package org.telegram.ui.Stories.recorder;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.ui.Components.Paint.Views.RoundVideoEntityView;

public class EntitiesOverlay {

    public final FrameLayout entitiesView;
    private View selectedEntity;

    public EntitiesOverlay(Context context) {
        entitiesView = new FrameLayout(context);
    }

    public View getSelectedEntity() {
        return selectedEntity;
    }

    public void selectEntity(View entity, boolean animated) {
        selectedEntity = entity;
    }

    /** Takes the round video entity off the story. */
    public void removeRound() {
        for (int i = entitiesView.getChildCount() - 1; i >= 0; i--) {
            View child = entitiesView.getChildAt(i);
            if (child instanceof RoundVideoEntityView) {
                if (selectedEntity == child) {
                    selectedEntity = null;
                }
                entitiesView.removeViewAt(i);
            }
        }
    }
}
