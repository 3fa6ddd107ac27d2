/*
 * The emoji picker: whether a picked emoji may be applied (willApplyEmoji) and what a pick does
 * (onEmojiSelected) are its subclasses' to say.
 */
package org.telegram.ui;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_stars;
import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.BaseFragment;

/**
 * Holds the sticker set, type and resource provider given at construction for subclasses to read.
 * A subclass must say what a pick does through onEmojiSelected, and may veto a pick by overriding
 * willApplyEmoji.
 */
public abstract class EmojiSelectView extends FrameLayout {

    public final Integer stickerSet;
    public final int type;
    public final ActionBarDelegate resourcesProvider;

    public EmojiSelectView(BaseFragment fragment, Context context, boolean animated, Integer stickerSet, int type, ActionBarDelegate resourcesProvider) {
        super(context);
        this.stickerSet = stickerSet;
        this.type = type;
        this.resourcesProvider = resourcesProvider;
    }

    public abstract void onEmojiSelected(View view, Long documentId, TLRPC.Document document, TL_stars.TL_starGiftUnique gift, Integer until);

    /**
     * The base accepts every pick; a subclass returns false to refuse one.
     */
    public boolean willApplyEmoji(View view, Long documentId, TLRPC.Document document, TL_stars.TL_starGiftUnique gift, Integer until) {
        return true;
    }
}
