/*
 * An emoji picker that writes the chosen document id back into the DialogPicker that owns it, has
 * that owner refresh its emoji and state, and then closes the popup held in the shared one-element
 * array. Before any of that, willApplyEmoji decides whether a pick may be applied directly.
 */
package org.telegram.ui.Components;

import android.content.Context;
import android.view.View;

import org.telegram.messenger.MessagesController;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.Components.EmojiPopupWindow;
import org.telegram.ui.EmojiSelectView;

public final class GiftStatusPicker extends EmojiSelectView {
    public final DialogPicker host;
    public final EmojiPopupWindow[] popups;

    public GiftStatusPicker(DialogPicker host, Context context, Integer stickerSet, ActionBarDelegate actionBarDelegate, EmojiPopupWindow[] popups) {
        super(null, context, true, stickerSet, 15, actionBarDelegate);
        this.host = host;
        this.popups = popups;
    }

    @Override
    public final void onEmojiSelected(View view, Long documentId, TLRPC.Document document, TL_stars.TL_starGiftUnique gift, Integer until) {
        host.selectedEmojiId = documentId;
        host.refreshEmoji();
        host.refreshState();
        // Slot 0 is read when the emoji is picked rather than in the constructor, so whatever
        // popup the array holds at that moment is the one dismissed.
        EmojiPopupWindow popupWindow = this.popups[0];
        if (popupWindow != null) {
            // The owner's reference is cleared before dismiss, so it no longer points at the
            // closing window.
            host.emojiPopup = null;
            popupWindow.dismiss();
        }
    }

    @Override
    public final boolean willApplyEmoji(View view, Long documentId, TLRPC.Document document, TL_stars.TL_starGiftUnique gift, Integer until) {
        // Returns true when there is no gift, when the gift id is absent from the account's unique
        // gift list, or when the stored "statusgiftpage" counter is 2 or more; only a listed gift
        // with a counter below 2 yields false.
        return gift == null || StarGifts.UniqueGiftList.getInstance(DialogPicker.getAccount(this.host), false).findById(gift.id) == null || MessagesController.getMainSettings().getInt("statusgiftpage", 0) >= 2;
    }
}
