/*
 * A LinearLayoutManager for side-scrolling rows.
 */
package managers;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Adds one field, kind, fixed at construction, to LinearLayoutManager; no layout behaviour is
 * changed here.
 */
public class HorizontalLayoutManager extends LinearLayoutManager {
    public final int kind;

    public HorizontalLayoutManager(Context context, int kind) {
        super(context);
        this.kind = kind;
    }
}
