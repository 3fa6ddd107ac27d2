/*
 * A row of several peers' avatars, one image and placeholder per slot.
 */
package org.telegram.ui.Cells;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.ImageReceiver;
import org.telegram.messenger.UserConfig;
import org.telegram.ui.Components.AvatarDrawable;

public class AvatarsCell extends View {
    /**
     * The account is read once, at construction, so a later account switch does not change this
     * cell's account.
     */
    public final int currentAccount = UserConfig.selectedAccount;
    public final AvatarDrawable[] avatarDrawables;
    public final ImageReceiver[] avatarImages;

    /**
     * count fixes the number of slots; slot i pairs avatarDrawables[i], the placeholder, with
     * avatarImages[i], and both arrays always have the same length. A count of 0 gives no slots,
     * and a negative count throws NegativeArraySizeException.
     */
    public AvatarsCell(Context context, int count) {
        super(context);
        avatarDrawables = new AvatarDrawable[count];
        avatarImages = new ImageReceiver[count];
        for (int i = 0; i < count; i++) {
            avatarDrawables[i] = new AvatarDrawable();
            avatarImages[i] = new ImageReceiver();
        }
    }
}
