/*
 * The frame that holds a list inside its padding, on the list's glass background.
 */
package containers;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class PaddedListContainer extends FrameLayout {
    public final int kind;
    public final View owner;

    public PaddedListContainer(int kind, Context context, View owner) {
        super(context);
        this.kind = kind;
        this.owner = owner;
    }
}
