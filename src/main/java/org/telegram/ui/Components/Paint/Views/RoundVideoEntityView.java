/*
 * The round video placed on a story as an entity.
 */
package org.telegram.ui.Components.Paint.Views;

import android.content.Context;
import android.view.View;

public class RoundVideoEntityView extends View {

    public RoundVideoEntityView(Context context) {
        super(context);
    }
}
