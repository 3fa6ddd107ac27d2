/*
 * A left-to-right list layout.
 */
package managers;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class HorizontalLayoutManager extends LinearLayoutManager {

    public final int kind;

    public HorizontalLayoutManager(Context context, int kind) {
        super(context, HORIZONTAL, false);
        this.kind = kind;
    }
}
