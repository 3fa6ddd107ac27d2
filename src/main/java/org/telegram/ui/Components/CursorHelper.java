/*
 * Shows the mouse pointer that a widget asks for by its CSS name over a view: a hand for
 * "pointer", a text beam for "text", the arrow otherwise.
 */
package org.telegram.ui.Components;

import android.view.PointerIcon;
import android.view.View;

public final class CursorHelper {
    private CursorHelper() {
    }

    public static void setCursor(View view, String cursor) {
        int type = "pointer".equals(cursor) ? PointerIcon.TYPE_HAND : "text".equals(cursor) ? PointerIcon.TYPE_TEXT : PointerIcon.TYPE_DEFAULT;
        view.setPointerIcon(PointerIcon.getSystemIcon(view.getContext(), type));
    }
}
