/*
 * The content frames sheets are built on. PaddedListContainer is the padded list frame.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

public final class SheetContainers {

    public static class PaddedListContainer extends containers.PaddedListContainer {
        public PaddedListContainer(int kind, Context context, Object owner) {
            super(kind, context, owner instanceof View ? (View) owner : null);
        }
    }
}
