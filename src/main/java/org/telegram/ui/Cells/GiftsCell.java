/*
 * A row of a peer's gifts; a tap opens the only gift, or the picker when there are none or many.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.widget.FrameLayout;

import org.telegram.messenger.GiftInfo;

import java.util.ArrayList;

public class GiftsCell extends FrameLayout {
    public final ArrayList<GiftInfo> gifts = new ArrayList<>();

    public GiftsCell(Context context) {
        super(context);
        setOnClickListener(new DispatchingClickListener(this, 1));
    }
}
