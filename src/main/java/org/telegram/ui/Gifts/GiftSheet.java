/*
 * The sheet of one gift, with its title and price.
 */
package org.telegram.ui.Gifts;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import org.telegram.messenger.GiftInfo;

/**
 * Shows one gift's title and star price in a single text view; a gift titled "Rose" priced 50
 * reads "Rose · 50".
 */
public class GiftSheet extends Dialog {
    public final GiftInfo gift;

    public GiftSheet(Context context, Object fragment, Object resourcesProvider, GiftInfo gift) {
        super(context);
        this.gift = gift;
        TextView text = new TextView(context);
        text.setText(gift.title + " · " + gift.stars);
        setContentView(text);
    }
}
