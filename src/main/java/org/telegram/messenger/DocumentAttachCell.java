/*
 * Draws a page block for one document attachment: either an 86dp rounded thumbnail with a round
 * progress button centered on it, or a bare progress button, then an ellipsized file name, a
 * formatted size line and an optional menu icon at the right. The constructor fixes the geometry
 * and starts the thumbnail load, then layoutText builds the text layouts and updateStatus sets the
 * download state and icon. While the file is missing, updateStatus registers the block with
 * DownloadController, the DownloadObserver callbacks feed progress back, and onDetach unregisters
 * it. onTouch reads downloadState and the menuRect that onDraw last computed, so touch handling
 * depends on an earlier draw.
 */
package org.telegram.messenger;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import java.io.File;

import com.google.android.gms.measurement.internal.UiHelpers;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Components.RadialProgress2;

public final class DocumentAttachCell extends BaseBlock implements DownloadObserver {

    public final TLRPC.Document document;
    public final ImageReceiver imageReceiver = new ImageReceiver();
    public final int thumbX, iconX;
    public final int progressSize, textGap;
    public final RadialProgress2 progress;
    public final boolean hasThumb;
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint sizePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public StaticLayout titleLayout, sizeLayout;
    /**
     * Set by onDraw, and emptied when the menu is not allowed; onTouch tests it in the same
     * offset-shifted coordinates.
     */
    public final RectF menuRect = new RectF();
    /**
     * pressed tracks a press in the document area and touchDown a press on the menu button, so a
     * menu gesture never triggers the document action.
     */
    public boolean pressed, touchDown;
    public final int observerTag;
    /**
     * 0 means the file exists locally, 1 missing and idle, 2 loading; updateStatus leaves it
     * unchanged when the document has no attach file name.
     */
    public int downloadState;
    /**
     * Available width used by the last layoutText; -1 until then. It also places the menu icon and
     * bounds the touch area on the right.
     */
    public int measuredWidth = -1;

    public DocumentAttachCell(PageContext pageContext, Rect padding, int blockWidth, TL_iv.pageBlockDocument block) {
        super(pageContext, padding, blockWidth);
        iconX = AndroidUtilities.dp(16) + pageContext.offsetX;
        progressSize = AndroidUtilities.dp(42);
        textGap = AndroidUtilities.dp(14);
        document = pageContext.getDocument(block.document_id);
        // offsetX is added here because onDraw translates the canvas by -offsetX, so the thumbnail
        // ends up 10dp from the block's left edge.
        thumbX = AndroidUtilities.dp(10) + pageContext.offsetX;
        hasThumb = MessageObject.isDocumentHasThumb(document);

        observerTag = DownloadController.getInstance(pageContext.currentAccount).generateObserverTag();
        progress = new RadialProgress2(null, null);
        progress.setCircleRadius(progressSize / 2);
        // with a thumbnail the progress button is centered on it
        int progressX = hasThumb ? thumbX + (AndroidUtilities.dp(86) - progressSize) / 2 : iconX;
        // The 42dp button inside the 86dp thumbnail is inset by (86 - 42) / 2 = 22dp, so its top
        // is at 32dp with a thumbnail and at 9dp without one.
        int progressY = hasThumb ? AndroidUtilities.dp(10) + (AndroidUtilities.dp(86) - progressSize) / 2 : AndroidUtilities.dp(9);
        progress.setProgressRect(progressX, progressY, progressX + progressSize, progressY + progressSize);
        imageReceiver.setRoundRadius(AndroidUtilities.dp(6));
        // Loading runs only while attached; onAttach and onDetach forward window attachment to the
        // receiver.
        imageReceiver.setAllowLoadingOnAttachedOnly(true);
        if (hasThumb) {
            // Takes the thumbnail size closest to 320; if none is found the location is null and
            // only the bitmap from createStripedBitmap is passed as the placeholder.
            TLRPC.PhotoSize thumb = FileLoader.getClosestPhotoSizeWithSize(document.thumbs, 320, false, null, true);
            imageReceiver.setImageCoords(thumbX, AndroidUtilities.dp(10), AndroidUtilities.dp(86), AndroidUtilities.dp(86));
            imageReceiver.setImage(thumb != null ? ImageLocation.getForDocument(thumb, document) : null, "86_86", ImageLoader.createStripedBitmap(document.thumbs), null, pageContext.parentObject, 1);
        }

        // onDraw dereferences titleLayout and sizeLayout, so they must exist before the first
        // draw; the initial icon is set without animation.
        layoutText();
        updateStatus(false);
    }

    @Override
    public final int computeMinWidth() {
        // With a thumbnail the minimum ends at its right edge; without one it is the button, the
        // gap and the last line of the size text. With offsetX 0: 16 + 42 + 14 = 72dp plus the
        // size text.
        int contentWidth;
        if (hasThumb) {
            contentWidth = thumbX - pageContext.offsetX + AndroidUtilities.dp(86);
        } else {
            int sizeWidth = sizeLayout != null && sizeLayout.getLineCount() > 0
                    ? (int) Math.ceil(sizeLayout.getLineWidth(sizeLayout.getLineCount() - 1))
                    : 0;
            contentWidth = iconX - pageContext.offsetX + progressSize + textGap + sizeWidth;
        }
        return padding.left + contentWidth + padding.right;
    }

    @Override
    public final int computeMaxWidth() {
        // The paints carry the text sizes set by layoutText. The preferred width is the text start
        // plus the wider text plus 48dp, at least 220dp and at most blockWidth; e.g. no thumbnail
        // (72dp) and a 100dp title give 220dp.
        String title = document == null ? "" : FileLoader.getDocumentFileName(document);
        String size = document == null ? "" : AndroidUtilities.formatFileSize(document.size, false, false);
        float textWidth = Math.max(titlePaint.measureText(title), sizePaint.measureText(size));
        int textStart = hasThumb ? AndroidUtilities.dp(107) : iconX - pageContext.offsetX + progressSize + textGap;
        float preferred = Math.max(AndroidUtilities.dp(220), textStart + (int) Math.ceil(textWidth) + AndroidUtilities.dp(48));
        return padding.left + Math.min(blockWidth, (int) preferred) + padding.right;
    }

    @Override
    public final int computeHeight() {
        // 10dp margin, 86dp thumbnail and 10dp margin give 106dp; without a thumbnail the row is
        // 60dp.
        return padding.top + (hasThumb ? AndroidUtilities.dp(106) : AndroidUtilities.dp(60)) + padding.bottom;
    }

    @Override
    public final void onAttach() {
        // Without a parent view only window attachment and the status refresh happen; updateStatus
        // re-adds the observer that onDetach removed.
        if (parentView != null) {
            progress.setParent(parentView);
            imageReceiver.setParentView(parentView);
        }
        imageReceiver.onAttachedToWindow();
        updateStatus(false);
    }

    @Override
    public final void onDetach() {
        imageReceiver.onDetachedFromWindow();
        DownloadController.getInstance(pageContext.currentAccount).removeLoadingFileObserver(this);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        if (document == null) {
            return;
        }
        // Lays the text out again when the available width has changed since the last layout, e.g.
        // after a change in offsetX, extraWidth or maxWidth.
        if (measuredWidth != getAvailableWidth()) {
            layoutText();
        }
        canvas.save();
        // Stored x coordinates such as thumbX and menuRect include offsetX; this shift cancels it,
        // and onTouch adds offsetX back to event x.
        canvas.translate(-pageContext.offsetX, 0);
        // draw returns false while no bitmap is ready; the same 86dp box is then filled with a
        // rounded placeholder color.
        if (hasThumb && !imageReceiver.draw(canvas)) {
            int tm = Theme.getColor(pageContext.isOut() ? Theme.outThumbBackground : Theme.inThumbBackground, pageContext.resourcesProvider);
            backgroundPaint.setColor(tm);
            canvas.drawRoundRect(thumbX, AndroidUtilities.dp(10), thumbX + AndroidUtilities.dp(86), AndroidUtilities.dp(96), AndroidUtilities.dp(6), AndroidUtilities.dp(6), backgroundPaint);
        }

        progress.draw(canvas);

        int tm0 = Theme.getColor(pageContext.isOut() ? Theme.outFileTitle : Theme.inFileTitle, pageContext.resourcesProvider);
        titlePaint.setColor(tm0);
        int tm1 = Theme.getColor(pageContext.isOut() ? Theme.outFileInfo : Theme.inFileInfo, pageContext.resourcesProvider);
        sizePaint.setColor(tm1);

        // Text starts 11dp right of the thumbnail (97 - 86), or 14dp after the bare button; the
        // size line sits 2dp below the title's bottom.
        int contentX = hasThumb ? thumbX + AndroidUtilities.dp(97) : iconX + progressSize + textGap;
        int sizeY = AndroidUtilities.dp(11) + titleLayout.getHeight() + AndroidUtilities.dp(2);
        canvas.save();
        canvas.translate(contentX, AndroidUtilities.dp(11));
        titleLayout.draw(canvas);
        canvas.restore();
        canvas.save();
        canvas.translate(contentX, sizeY);
        sizeLayout.draw(canvas);
        canvas.restore();

        if (document != null && pageContext.cell != null && pageContext.cellDelegate != null && pageContext.cellDelegate.canShowMenu(pageContext.cell)) {
            Drawable more;
            if (pageContext.isOut()) {
                more = pageContext.resourcesProvider != null ? pageContext.resourcesProvider.getDrawable("drawableMsgOutMenu") : null;
                if (more == null) {
                    more = Theme.getThemeDrawable("drawableMsgOutMenu");
                }
            } else {
                more = Theme.inMenuDrawable;
            }
            // The icon sits 32dp inside measuredWidth + padding.right; the hit rectangle extends
            // 8dp on each side and covers the top 54dp.
            int moreLeft = measuredWidth + padding.right - AndroidUtilities.dp(32);
            int moreTop = AndroidUtilities.dp(7);
            more.setBounds(moreLeft, moreTop, moreLeft + more.getIntrinsicWidth(), moreTop + more.getIntrinsicHeight());
            more.draw(canvas);
            menuRect.set(moreLeft - AndroidUtilities.dp(8), 0, moreLeft + more.getIntrinsicWidth() + AndroidUtilities.dp(8), AndroidUtilities.dp(54));
        } else {
            menuRect.setEmpty();
        }
        canvas.restore();
    }

    @Override
    public final boolean onTouch(MotionEvent e) {
        // Moves the event into the coordinates onDraw used for menuRect and the content.
        float x = e.getX() + pageContext.offsetX;
        float y = e.getY();
        // the menu button is checked before the document area
        boolean menuHit = menuRect.contains(x, y);
        // The menu is checked first: a DOWN inside menuRect claims the gesture for the menu.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && menuHit) {
            touchDown = true;
            return true;
        }
        if (touchDown) {
            // Moves are consumed; sliding off the menu drops the menu press.
            if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
                touchDown = menuHit;
                return true;
            }
            if (e.getActionMasked() == MotionEvent.ACTION_UP || e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
                // Only an UP inside the rectangle opens the menu, and canShowMenu is checked again
                // because it may have changed since the draw.
                boolean menuClick = e.getActionMasked() == MotionEvent.ACTION_UP && menuHit;
                touchDown = false;
                if (menuClick) {
                    if (document != null && pageContext.cell != null && pageContext.cellDelegate != null && pageContext.cellDelegate.canShowMenu(pageContext.cell)) {
                        if (parentView != null) {
                            parentView.playSoundEffect(SoundEffectConstants.CLICK);
                        }
                        pageContext.cellDelegate.showDocumentMenu(pageContext.cell, document, getMenuAnchor());
                    }
                }
                return true;
            }
        }
        // Document area: from the thumbnail or button left edge to 12dp inside measuredWidth,
        // vertically 10dp to 96dp with a thumbnail and 10dp to 53dp without.
        boolean insideIcon = x >= (hasThumb ? thumbX : iconX)
                && x <= measuredWidth - AndroidUtilities.dp(12)
                && y >= AndroidUtilities.dp(10)
                && y <= AndroidUtilities.dp(hasThumb ? 96 : 53);
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && insideIcon) {
            pressed = true;
            return true;
        }
        // The action fires only when the press began inside and the release is inside; a release
        // outside just clears pressed.
        if (e.getActionMasked() == MotionEvent.ACTION_UP && pressed) {
            pressed = false;
            if (insideIcon) {
                if (parentView != null) {
                    parentView.playSoundEffect(SoundEffectConstants.CLICK);
                }
                if (downloadState == 0) {
                    // openDocument needs an Activity, so the ContextWrapper chain is unwrapped
                    // until one is found; with no activity or no path the tap only clicks and
                    // invalidates.
                    Context context = parentView != null ? parentView.getContext() : null;
                    while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                        context = ((ContextWrapper) context).getBaseContext();
                    }
                    Activity activity = context instanceof Activity ? (Activity) context : null;
                    File file = getDocumentFile();
                    if (activity != null && file != null) {
                        AndroidUtilities.openDocument(file, FileLoader.getDocumentFileName(document), document.mime_type, activity, pageContext.resourcesProvider, false);
                    }
                } else if (downloadState == 1 && document != null) {
                    // The state moves to 2 with icon 3 right after the load starts; progress then
                    // arrives through the observer callbacks.
                    FileLoader.getInstance(pageContext.currentAccount).loadFile(document, pageContext.parentObject, 1, 1);
                    downloadState = 2;
                    progress.setIcon(3, true, true);
                } else if (downloadState == 2 && document != null) {
                    // Cancelling returns to state 1 and the download icon 2.
                    FileLoader.getInstance(pageContext.currentAccount).cancelLoadFile(document);
                    downloadState = 1;
                    progress.setIcon(2, false, true);
                }
                if (parentView != null) {
                    parentView.invalidate();
                }
            }
            return true;
        }
        if (e.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            pressed = false;
        }
        // Stays true while a press is active, so later MOVE events keep reaching this block.
        return pressed;
    }

    @Override
    public int getObserverTag() {
        return observerTag;
    }

    @Override
    public void onFailedDownload(String fileName, boolean canceled) {
        // Rechecks the file; a failure or cancel normally brings the state back to 1, or 0 if the
        // file exists.
        updateStatus(true);
    }

    @Override
    public void onProgressUpload(String fileName, long uploadSize, long totalSize, boolean isEncrypted) {
    }

    @Override
    public void onProgressDownload(String fileName, long downloadedSize, long totalSize) {
        // Clamped to at most 1 and 0 when the total is unknown; 512 of 2048 bytes gives 0.25.
        // updateStatus runs only when not already loading, so the icon switches once rather than
        // on every event.
        float progressValue = totalSize <= 0 ? 0 : Math.min(1f, downloadedSize / (float) totalSize);
        progress.setProgress(progressValue, true);
        if (downloadState != 2) {
            updateStatus(true);
        }
    }

    @Override
    public void onSuccessDownload(String fileName) {
        // updateStatus then finds the file, sets state 0 and removes the observer.
        progress.setProgress(1f, true);
        updateStatus(true);
    }

    /**
     * Takes blockWidth, caps it at maxWidth minus horizontal padding (never below 0) when maxWidth
     * is positive, then adds offsetX and extraWidth. blockWidth 300, maxWidth 280 and padding 10 +
     * 10 give 260 before offsets.
     */
    public final int getAvailableWidth() {
        int w = blockWidth;
        if (pageContext.maxWidth > 0) {
            w = Math.min(w, Math.max(0, pageContext.maxWidth - padding.left - padding.right));
        }
        return w + pageContext.offsetX + pageContext.extraWidth;
    }

    /**
     * Returns the first path only if it exists; otherwise the path from the second lookup is
     * returned without checking whether it exists.
     */
    public final File getDocumentFile() {
        if (document == null) {
            return null;
        }
        File file = FileLoader.getInstance(pageContext.currentAccount).getPathToAttach(document, false);
        if (file != null && file.exists()) {
            return file;
        }
        return FileLoader.getInstance(pageContext.currentAccount).getPathToAttach(document, true);
    }

    public final void layoutText() {
        measuredWidth = getAvailableWidth();
        int textLeft = hasThumb ? thumbX + AndroidUtilities.dp(97) : iconX + progressSize + textGap;
        // The text box width comes from UiHelpers.roomLeft applied to the room right of textLeft; the title
        // and size use 1 and 3 less than pageContext.textSize in dp.
        int textWidth = UiHelpers.roomLeft(48.0F, measuredWidth - textLeft, AndroidUtilities.dp(40));
        titlePaint.setTextSize(AndroidUtilities.dp(pageContext.textSize - 1));
        titlePaint.setTypeface(AndroidUtilities.getTitleTypeface());
        sizePaint.setTextSize(AndroidUtilities.dp(pageContext.textSize - 3));
        CharSequence title = document == null ? "" : FileLoader.getDocumentFileName(document);
        // The title is ellipsized at the end to fit textWidth; the size line below is not.
        titleLayout = new StaticLayout(TextUtils.ellipsize(title, titlePaint, textWidth, TextUtils.TruncateAt.END), titlePaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
        CharSequence size = document == null ? "" : AndroidUtilities.formatFileSize(document.size, false, false);
        sizeLayout = new StaticLayout(size, sizePaint, textWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, false);
    }

    /**
     * Colors come from thumbnail keys or from incoming/outgoing file keys. An existing file gives
     * state 0 and icon 4 with a thumbnail or 5 without; a missing named file adds the observer and
     * gives state 2 with the stored progress and icon 3 while loading, else state 1, progress 0
     * and icon 2; no file name gives icon 4.
     */
    public final void updateStatus(boolean animated) {
        if (hasThumb) {
            progress.setColorKeys(Theme.thumbButton, Theme.thumbButtonPressed, Theme.thumbButtonIcon, Theme.thumbButtonIconPressed);
            progress.progressColor = Theme.getColor(Theme.thumbProgressColor, pageContext.resourcesProvider);
        } else {
            progress.setColorKeys(pageContext.isOut() ? Theme.outFileButton : Theme.inFileButton, pageContext.isOut() ? Theme.outFileButtonPressed : Theme.inFileButtonPressed, pageContext.isOut() ? Theme.outFileButtonIcon : Theme.inFileButtonIcon, pageContext.isOut() ? Theme.outFileButtonIconPressed : Theme.inFileButtonIconPressed);
            progress.progressColor = Theme.getColor(pageContext.isOut() ? Theme.outFileProgressColor : Theme.inFileProgressColor, pageContext.resourcesProvider);
        }

        String fileName = FileLoader.getAttachFileName(document);
        File file = getDocumentFile();
        if (file != null && file.exists()) {
            DownloadController.getInstance(pageContext.currentAccount).removeLoadingFileObserver(this);
            downloadState = 0;
            progress.setIcon(hasThumb ? 4 : 5, false, animated);
        } else if (!TextUtils.isEmpty(fileName)) {
            DownloadController.getInstance(pageContext.currentAccount).addLoadingFileObserver(fileName, null, this);
            if (FileLoader.getInstance(pageContext.currentAccount).isLoadingFile(fileName)) {
                downloadState = 2;
                Float progressValue = ImageLoader.getInstance().getFileProgress(fileName);
                progress.setProgress(progressValue != null ? progressValue : 0.0f, animated);
                progress.setIcon(3, true, animated);
            } else {
                downloadState = 1;
                progress.setProgress(0.0f, animated);
                progress.setIcon(2, false, animated);
            }
        } else {
            progress.setIcon(4, false, animated);
        }
        if (parentView != null) {
            parentView.invalidate();
        }
    }
}
