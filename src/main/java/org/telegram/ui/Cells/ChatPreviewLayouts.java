package org.telegram.ui.Cells;

import android.graphics.RectF;
import android.text.SpannableStringBuilder;
import android.text.StaticLayout;
import android.text.TextPaint;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.DimenUtils;
import org.telegram.messenger.ImageReceiver;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AvatarDrawable;
import org.telegram.ui.Components.LoadingDrawable;

public final class ChatPreviewLayouts {

    public final boolean isPinned;
    public final LinkHandler parentView;
    public final ImageReceiver imageReceiver;
    public final AvatarDrawable avatarDrawable;
    public boolean isLoading;
    public boolean hasAvatar;
    public int contentHeight;
    public PreviewTarget clickTarget;
    public final org.telegram.ui.Components.PreviewShimmer shimmer;
    public final RectF avatarRect;
    public StaticLayout nameLayout;
    public LoadingDrawable loadingDrawable;
    public StaticLayout messageLayout;
    public StaticLayout extraLayout;
    public int pressedIndex;
    public final float[] radii;

    public ChatPreviewLayouts(LinkHandler parent, boolean pinned) {
        parentView = parent;
        imageReceiver = new ImageReceiver(parentView);
        avatarDrawable = new AvatarDrawable();
        avatarRect = new RectF();
        shimmer = new org.telegram.ui.Components.PreviewShimmer(parentView);
        radii = new float[8];
        isPinned = pinned;
        imageReceiver.setRoundRadius(AndroidUtilities.dp(16) / 2);
        if (parentView.isAttached) {
            imageReceiver.onAttachedToWindow();
        }
    }

    public final void layoutTexts(String title, TLObject object, CharSequence message, TextPaint messagePaint, CharSequence extralabel, int width) {
        int remainingWidth = width - AndroidUtilities.dp(22);
        contentHeight = AndroidUtilities.dp(16);
        nameLayout = LinkHandler.createLayout(title, LinkHandler.titlePaint, remainingWidth);
        if (nameLayout != null) {
            int h = LinkHandler.getLayoutWidth(nameLayout);
            remainingWidth -= AndroidUtilities.dp(4) + h;
            contentHeight = DimenUtils.addDp(6, AndroidUtilities.dp(4) + h, contentHeight);
        }
        boolean hasAvatar;
        if (object != null) {
            if (object instanceof TLRPC.User) {
                TLRPC.User u = (TLRPC.User) object;
                hasAvatar = u.photo != null && u.photo.photo_small != null;
            } else if (object instanceof TLRPC.Chat) {
                TLRPC.Chat c = (TLRPC.Chat) object;
                hasAvatar = c.photo != null && c.photo.photo_small != null;
            } else {
                hasAvatar = false;
            }
        } else {
            hasAvatar = false;
        }
        this.hasAvatar = hasAvatar;
        if (this.hasAvatar) {
            avatarDrawable.setInfo(parentView.currentAccount, object);
            imageReceiver.setForUserOrChat(object, avatarDrawable);
            remainingWidth -= AndroidUtilities.dp(21);
            contentHeight = DimenUtils.addDp(21, nameLayout == null ? AndroidUtilities.dp(6) : 0, contentHeight);
        } else {
            imageReceiver.clearImage();
        }
        SpannableStringBuilder extraText = LinkHandler.toSpannable(extralabel);
        int extraWidth = extraText == null ? 0 : Math.min(width / 2, (int) Math.ceil(LinkHandler.extraPaint.measureText(extraText, 0, extraText.length())));
        messageLayout = LinkHandler.createLayout(message, messagePaint, remainingWidth - (extraText == null ? 0 : AndroidUtilities.dp(4) + extraWidth));
        if (messageLayout != null) {
            int h = LinkHandler.getLayoutWidth(messageLayout);
            remainingWidth -= AndroidUtilities.dp(4) + h;
            contentHeight += h + AndroidUtilities.dp(4) + ((nameLayout != null || hasAvatar) ? 0 : AndroidUtilities.dp(6));
        }

        extraLayout = remainingWidth <= AndroidUtilities.dp(24) ? null : LinkHandler.createLayout(extraText, LinkHandler.extraPaint, Math.min(width / 2, remainingWidth));
        if (extraLayout != null) {
            int h = LinkHandler.getLayoutWidth(extraLayout);
            contentHeight += h + (nameLayout != null || hasAvatar || messageLayout != null ? 0 : AndroidUtilities.dp(6));
        } else if (messageLayout != null || nameLayout != null) {
            contentHeight -= AndroidUtilities.dp(4);
        }
    }
}
