/*
 * Resolves an instant page photo or video block to its photo or document through the PageContext,
 * loads it into an ImageReceiver, draws it under an optional spoiler blur with a radial progress
 * icon, and turns touches into download, cancel, play, reveal or open actions. setBounds stores
 * the draw and icon rectangles, decides auto download and starts the first load. updateLoadState
 * maps the file's state on disk and in the loaders to loadState and the progress icon, and keeps
 * this object registered as a download observer until the file is local. The DownloadObserver
 * callbacks feed progress and completion back into updateLoadState, while taps move loadState
 * between its values. parentView, assigned by the caller, is what gets invalidated and hosts the
 * spoiler effect.
 */
package org.telegram.messenger;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

import java.io.File;

import helpers.LayoutMath;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.AnimatedFileDrawable;
import org.telegram.ui.Components.RadialProgress2;
import org.telegram.ui.Components.spoilers.SpoilerEffect2;

/**
 * Each instance is its own download observer and is keyed by observerTag, so one object tracks
 * exactly one photo or document file.
 */
public final class InstantPageMedia implements DownloadObserver {
    public final TL_iv.PageBlock pageBlock;
    public final PageContext host;
    public final TLRPC.Photo photo;
    /**
     * Stripped sizes feed the small blurred placeholder, while photoSize and documentThumbSize
     * feed the sharper image, so each kind keeps both.
     */
    public final TLRPC.TL_photoStrippedSize strippedPhotoSize;
    public final TLRPC.PhotoSize photoSize;
    public final TLRPC.Document document;
    public final TLRPC.TL_photoStrippedSize documentStrippedSize;
    public final TLRPC.PhotoSize documentThumbSize;
    /**
     * animated covers videos and GIF documents; video is true only for videos, so a GIF is
     * animated but not video and never reaches loadState 3.
     */
    public final boolean animated;
    public final boolean video;
    /**
     * Width over height, used by callers for layout; falls back to 1 when no size or a zero height
     * is known.
     */
    public final float aspectRatio;
    public final int observerTag;
    public final ImageReceiver imageReceiver = new ImageReceiver();
    /**
     * Holds a blurred copy of imageReceiver's bitmap, drawn only while a spoiler is hidden.
     */
    public final ImageReceiver blurReceiver = new ImageReceiver();
    public final SpoilerAnimator spoiler = new SpoilerAnimator();
    /**
     * The source bitmap that was last blurred, kept so drawMedia blurs again only when
     * imageReceiver shows a different bitmap.
     */
    public Bitmap blurBitmap;
    public RadialProgress2 progress;
    /**
     * Assigned by the caller; used for invalidation, as the spoiler effect's view, and as the
     * fallback parent in updateLoadState and the download callbacks.
     */
    public View parentView;
    /**
     * Recomputed on every setBounds call; true means the full file may be fetched without a tap.
     */
    public boolean autoDownload;
    /**
     * Set when the user taps to load or play, so later state updates keep loading or animating
     * even when auto download is off; cleared on cancel.
     */
    public boolean userLoadRequested;
    /**
     * -1: no icon
     * 0: not loaded, waiting for the user to start the download
     * 1: loading
     * 2: animation loaded but not started automatically
     * 3: video, a tap opens the media
     */
    public int loadState = -1;
    /**
     * Set on ACTION_DOWN over the icon, or anywhere in the media in states 0 and 2, and consumed
     * on ACTION_UP to run the state transition.
     */
    public boolean iconPressed;
    /**
     * Set on ACTION_DOWN elsewhere inside the media; on ACTION_UP it becomes a spoiler reveal or
     * an open, but only if the finger is still inside.
     */
    public boolean pendingClick;
    public int iconX;
    public int iconY;
    public final int iconSize = AndroidUtilities.dp(48);
    /**
     * Hit rectangle for containsPoint, written only by setBounds.
     */
    public int drawX;
    public int drawY;
    public int drawWidth;
    public int drawHeight;
    /**
     * Shared by all instances and built lazily on the first spoiler draw, so the saturation and
     * brightness matrix is created once.
     */
    public static ColorMatrixColorFilter blurColorFilter;

    /**
     * Checks the setting flag for videos (1024) or for other media (2048).
     */
    public final boolean isAutoDownloadEnabled() {
        // Videos and other animated or still media are governed by separate flags, so a user can
        // allow one kind and block the other.
        if (video) {
            int account = UserConfig.selectedAccount;
            return DownloadMask.isEnabled(1024);
        } else {
            int account = UserConfig.selectedAccount;
            return DownloadMask.isEnabled(2048);
        }
    }

    @Override
    public final int getObserverTag() {
        return observerTag;
    }

    /**
     * Only photo and video blocks carry a spoiler flag; any other block type reports none.
     */
    public final boolean hasSpoiler() {
        if (pageBlock instanceof TL_iv.pageBlockPhoto) {
            return ((TL_iv.pageBlockPhoto) pageBlock).spoiler;
        } else if (pageBlock instanceof TL_iv.pageBlockVideo) {
            return ((TL_iv.pageBlockVideo) pageBlock).spoiler;
        } else {
            return false;
        }
    }

    public InstantPageMedia(PageContext host, TL_iv.pageBlockPhoto photoBlock) {
        this.host = host;
        pageBlock = photoBlock;
        // A missing photo leaves every size null, so loadMedia skips the photo branch and
        // hasLocalFile reports true.
        photo = host.getPhotoById(photoBlock.photo_id);
        if (photo != null) {
            // Picks the stored size closest to the screen photo size, which later decides both
            // aspectRatio and the file that is downloaded.
            photoSize = FileLoader.getClosestPhotoSizeWithSize(photo.sizes, AndroidUtilities.getPhotoSize(false));
            strippedPhotoSize = FileLoader.getStrippedPhotoSize(photo.sizes);
        } else {
            photoSize = null;
            strippedPhotoSize = null;
        }
        document = null;
        documentStrippedSize = null;
        documentThumbSize = null;
        animated = false;
        video = false;
        // For a 1280 by 720 size the ratio is 1280 / 720 ≈ 1.78; with no size or a zero height it
        // stays 1.
        aspectRatio = photoSize != null && photoSize.h > 0 ? (float) photoSize.w / photoSize.h : 1f;
        // Tags come from the account's DownloadController so each instance can be told apart when
        // observers are added and removed.
        observerTag = DownloadController.getInstance(host.currentAccount).generateObserverTag();
        // Both receivers load only while attached, so off-screen media does not start downloads.
        imageReceiver.setAllowLoadingOnAttachedOnly(true);
        blurReceiver.setAllowLoadingOnAttachedOnly(true);
    }

    public InstantPageMedia(PageContext host, TL_iv.pageBlockVideo videoBlock) {
        this.host = host;
        pageBlock = videoBlock;
        photo = null;
        photoSize = null;
        strippedPhotoSize = null;
        document = host.getDocumentById(videoBlock.video_id);
        // Both checks run even when the document is null; only the size lookups below are guarded.
        video = MessageObject.isVideoDocument(document);
        animated = video || MessageObject.isGifDocument(document);
        if (document != null) {
            // Thumbnail closest to 320 among the document thumbs; it becomes the sharper preview
            // in loadMedia.
            documentThumbSize = FileLoader.getClosestPhotoSizeWithSize(document.thumbs, 320, false, null, true);
            documentStrippedSize = FileLoader.getStrippedPhotoSize(document.thumbs);
        } else {
            documentThumbSize = null;
            documentStrippedSize = null;
        }
        float ratio = 1;
        if (document != null) {
            // The first video attribute with a positive height sets the ratio, e.g. 1920 by 1080
            // gives ≈ 1.78; documents without one keep 1.
            for (TLRPC.DocumentAttribute attribute : document.attributes) {
                if (attribute instanceof TLRPC.TL_documentAttributeVideo
                    && attribute.h > 0) {
                    ratio = (float) attribute.w / attribute.h;
                    break;
                }
            }
        }
        aspectRatio = ratio;
        observerTag = DownloadController.getInstance(host.currentAccount).generateObserverTag();
        imageReceiver.setAllowLoadingOnAttachedOnly(true);
        blurReceiver.setAllowLoadingOnAttachedOnly(true);
        // Only video blocks get a delegate on imageReceiver; photo blocks leave it unset.
        imageReceiver.setDelegate(new PhotoDelegate(this));
    }

    /**
     * waitingForBigThumb decides whether the full file is requested: when false only the stripped
     * and thumbnail locations are passed, so nothing large is downloaded and the user sees a
     * blurred preview.
     */
    public final void loadMedia(boolean waitingForBigThumb) {
        final PageContext host = this.host;
        final ImageReceiver imageReceiver = this.imageReceiver;
        if (photo != null && photoSize != null) {
            ImageLocation blurLocation = null;
            if (strippedPhotoSize != null) {
                blurLocation = ImageLocation.getForPhoto(strippedPhotoSize, photo);
            }
            // The stripped location points at the full photo or document, so the receiver knows
            // the final file even while only a preview is shown.
            imageReceiver.setStrippedLocation(ImageLocation.getForPhoto(photoSize, photo));
            if (waitingForBigThumb) {
                // Passing the photo location here fetches the full photo; the else branch passes
                // none, leaving only the blurred stripped size.
                imageReceiver.setImage(null, null, ImageLocation.getForPhoto(photoSize, photo), null, blurLocation, "b1", null, photoSize.size, null, host.parentObject, 1);
            } else {
                imageReceiver.setImage(null, null, null, null, blurLocation, "b1", null, photoSize.size, null, host.parentObject, 1);
            }
        } else if (document != null) {
            ImageLocation thumbLocation = null;
            if (documentStrippedSize != null) {
                thumbLocation = ImageLocation.getForDocument(documentStrippedSize, document);
            }
            ImageLocation blurLocation = null;
            if (documentThumbSize != null) {
                blurLocation = ImageLocation.getForDocument(documentThumbSize, document);
            }
            imageReceiver.setStrippedLocation(ImageLocation.getForDocument(document));
            // The full animation is requested only when allowed by the media setting or a tap;
            // otherwise a still document falls to the else branch and shows its thumbnails, which
            // setBounds covers by always passing true for non-animated documents.
            if (waitingForBigThumb && animated && (isAutoDownloadEnabled() || userLoadRequested)) {
                imageReceiver.setAllowStartAnimation(true);
                // Set before setImage so the animation starts and loops as soon as it decodes.
                imageReceiver.setAutoRepeat(1);
                imageReceiver.setImage(ImageLocation.getForDocument(document), "g", blurLocation, null, thumbLocation, "b1", null, document.size, "mp4", host.parentObject, 1);
            } else {
                imageReceiver.setImage(null, null, blurLocation, null, thumbLocation, "b1", null, document.size, "mp4", host.parentObject, 1);
            }
        }
    }
    /**
     * The main image is always drawn first; while a spoiler is hidden the method returns after the
     * blur and particles, so the progress icon is never drawn over a hidden spoiler.
     */
    public final void drawMedia(Canvas canvas) {
        final ImageReceiver imageReceiver = this.imageReceiver;
        imageReceiver.draw(canvas);
        final PageContext host = this.host;
        if (hasSpoiler() && !spoiler.isRevealed()) {
            // Spoiler: a blurred copy of the image with the particle effect on top.
            final ImageReceiver blurReceiver = this.blurReceiver;
            // Re-blurs only when no blur exists yet or the media is a still image; a running
            // animation keeps its first blurred frame instead of blurring every frame.
            if (blurReceiver.getBitmap() == null || imageReceiver.getAnimation() == null) {
                Bitmap bitmap = imageReceiver.getBitmap();
                // Skips recycled bitmaps and skips the blur when the same bitmap was already
                // blurred and the blur is still present.
                if (bitmap != null && !bitmap.isRecycled() && (bitmap != blurBitmap || blurReceiver.getBitmap() == null)) {
                    blurBitmap = bitmap;
                    blurReceiver.setImageBitmap(Utilities.stackBlurBitmapMax(bitmap, false));
                    if (blurColorFilter == null) {
                        final ColorMatrix blurColorMatrix = new ColorMatrix();
                        AndroidUtilities.adjustSaturation(blurColorMatrix, 0.9f);
                        AndroidUtilities.adjustBrightness(blurColorMatrix, 0.6f);
                        blurColorFilter = new ColorMatrixColorFilter(blurColorMatrix);
                    }
                    blurReceiver.setColorFilter(blurColorFilter);
                }
            }
            final float x = imageReceiver.getImageX(), y = imageReceiver.getImageY();
            final float width = imageReceiver.getImageWidth(), height = imageReceiver.getImageHeight();
            // A zero or negative image size means layout has not happened yet, so nothing is
            // clipped or drawn.
            if (!(width <= 0) && !(height <= 0)) {
                canvas.save();
                canvas.clipRect(x, y, x + width, y + height);
                // The spoiler clips the canvas further, so the blur and particles appear only
                // outside the part being revealed.
                spoiler.clipCanvas(canvas);
                if (blurReceiver.getBitmap() != null) {
                    blurReceiver.setImageCoords(x, y, width, height);
                    blurReceiver.setAlpha(imageReceiver.getCurrentAlpha());
                    blurReceiver.draw(canvas);
                }
                final SpoilerEffect2 spoilerEffect = host.getSpoilerEffect();
                if (spoilerEffect != null) {
                    canvas.translate(x, y);
                    // The translate moves the origin to the image corner so the effect draws in
                    // image-local coordinates with the rounded width and height.
                    spoilerEffect.draw(canvas, parentView, Math.round(width), Math.round(height), imageReceiver.getCurrentAlpha());
                }
                canvas.restore();
                if (parentView != null) {
                    // Invalidates every frame while the spoiler is hidden to keep the particles
                    // moving.
                    parentView.invalidate();
                }
            }
            return;
        }
        // loadState -1 means no icon, so the progress is drawn only for the other states.
        if (progress != null && loadState != -1) {
            progress.draw(canvas);
        }
    }

    /**
     * Creates the progress view once and afterwards only rebinds it to a new parent; both paths
     * reapply the icon rectangle, so setBounds must have run for the icon to sit in the right
     * place.
     */
    public final void attachProgress(View parent) {
        if (progress == null && parent != null) {
            progress = new RadialProgress2(parent, null);
            progress.colorKey = -1;
            progress.setColors(0x66000000, 0x7f000000, 0xffffffff, 0xffd9d9d9);
            progress.setProgressRect(iconX, iconY, iconX + iconSize, iconY + iconSize);
        } else if (progress != null && parent != null) {
            progress.setParent(parent);
            progress.setProgressRect(iconX, iconY, iconX + iconSize, iconY + iconSize);
        }
    }

    /**
     * Checks the cache path and the normal path for either the photo size or the document; with
     * neither present it returns true, so a block without media never shows a download icon.
     */
    public final boolean hasLocalFile() {
        final PageContext host = this.host;
        if (photoSize != null) {
            final File cachedFile = FileLoader.getInstance(host.currentAccount).getPathToAttach(photoSize, true);
            final File staticFile = FileLoader.getInstance(host.currentAccount).getPathToAttach(photoSize, false);
            return cachedFile.exists() || staticFile != null && staticFile.exists();
        } else if (document != null) {
            final File localFile = FileLoader.getInstance(host.currentAccount).getPathToAttach(document);
            final File cacheFile = FileLoader.getInstance(host.currentAccount).getPathToAttach(document, true);
            return localFile != null && localFile.exists() || cacheFile != null && cacheFile.exists();
        } else {
            return true;
        }
    }

    /**
     * Builds the accessibility label, adding the spoiler word while the spoiler is still hidden.
     */
    public final CharSequence getAttachLabel() {
        final CharSequence label = LocaleController.getLocalizedString(animated ? R.string.AttachVideo : R.string.AttachPhoto, null);
        if (hasSpoiler() && !spoiler.isRevealed()) {
            return TextUtils.concat(label, ", ", LocaleController.getLocalizedString(R.string.Spoiler, null));
        } else {
            return label;
        }
    }

    public final boolean containsPoint(float x, float y) {
        return x >= drawX && x <= drawX + drawWidth && y >= drawY && y <= drawY + drawHeight;
    }
    /**
     * While a spoiler is unrevealed and no reveal is running, the first click starts the reveal
     * from the image centre and is consumed; later clicks go to the page's media click listener,
     * or return false when there is none.
     */
    public final boolean handleClick(View parentView) {
        if (hasSpoiler() && !spoiler.revealing) {
            if (spoiler.revealAnimation == null) {
                final ImageReceiver imageReceiver = this.imageReceiver;
                final float width = imageReceiver.getImageWidth(), height = imageReceiver.getImageHeight();
                spoiler.startReveal(parentView, imageReceiver.getImageX() + width / 2f, imageReceiver.getImageY() + height / 2f, width, height);
                return true;
            }
        }
        final PageContext host = this.host;
        if (host.mediaClickListener != null) {
            host.mediaClickListener.onMediaClick(host.page, pageBlock);
            return true;
        }
        return false;
    }
    /**
     * Handles one gesture at a time: DOWN chooses between an icon press and a plain click, UP runs
     * the matching action, CANCEL clears both flags, and other actions are consumed while a press
     * is pending.
     */
    public final boolean onTouchEvent(MotionEvent event, View parentView) {
        final int action = event.getActionMasked();
        final float x = event.getX(), y = event.getY();
        final boolean containsPoint = containsPoint(x, y);
        final boolean hitPlayIcon;
        // The state is copied once so the UP branch acts on the state that was current when the
        // event arrived, even as it writes a new one.
        final int loadState = this.loadState;
        if (loadState != -1) {
            hitPlayIcon = x >= iconX && x <= iconX + iconSize
                && y >= iconY && y <= iconY + iconSize;
        } else {
            hitPlayIcon = false;
        }
        final PageContext host = this.host;
        final ImageReceiver imageReceiver = this.imageReceiver;
        if (action == MotionEvent.ACTION_DOWN) {
            // In states 0 and 2 the whole media area acts as the icon, so a tap anywhere starts
            // the download or the animation.
            if (containsPoint && (hitPlayIcon || loadState == 0 || loadState == 2)) {
                iconPressed = true;
                if (parentView != null) {
                    parentView.invalidate();
                }
            } else if (containsPoint) {
                pendingClick = true;
            } else {
                return false;
            }
        } else if (action == MotionEvent.ACTION_UP) {
            if (iconPressed) {
                iconPressed = false;
                if (parentView != null) {
                    parentView.playSoundEffect(SoundEffectConstants.CLICK);
                    parentView.invalidate();
                }
                // State 0 to 1: marks a user request so updateLoadState keeps loading, resets the
                // progress and requests the full file.
                if (loadState == 0) {
                    userLoadRequested = true;
                    if (progress != null) {
                        progress.setProgress(0f, true);
                    }
                    loadMedia(true);
                    this.loadState = 1;
                    if (progress != null) {
                        progress.setIcon(3, true, true);
                    }
                    if (parentView != null) {
                        parentView.invalidate();
                    }
                } else if (loadState == 1) {
                    userLoadRequested = false;
                    imageReceiver.cancelLoadImage();
                    this.loadState = 0;
                    if (progress != null) {
                        progress.setIcon(2, false, true);
                    }
                    if (parentView != null) {
                        parentView.invalidate();
                    }
                } else if (loadState == 2) {
                    userLoadRequested = true;
                    imageReceiver.setAllowStartAnimation(true);
                    loadMedia(true);
                    imageReceiver.startAnimation();
                    this.loadState = -1;
                    if (progress != null) {
                        progress.setIcon(4, false, true);
                    }
                    if (parentView != null) {
                        parentView.invalidate();
                    }
                } else if (loadState == 3) {
                    if (host.mediaClickListener != null) {
                        host.mediaClickListener.onMediaClick(host.page, pageBlock);
                        return true;
                    }
                }
                return true;
            } else if (pendingClick) {
                pendingClick = false;
                // A click only fires when the finger lifts inside the media; lifting outside gives
                // up the event.
                if (containsPoint) {
                    if (parentView != null) {
                        parentView.playSoundEffect(SoundEffectConstants.CLICK);
                    }
                    // Same priority as handleClick: an unrevealed spoiler reveals first, and only
                    // a later click opens the media.
                    if (hasSpoiler() && !spoiler.revealing) {
                        if (spoiler.revealAnimation == null) {
                            final float width = imageReceiver.getImageWidth(), height = imageReceiver.getImageHeight();
                            spoiler.startReveal(parentView, imageReceiver.getImageX() + width / 2f, imageReceiver.getImageY() + height / 2f, width, height);
                            return true;
                        }
                    }
                    if (host.mediaClickListener != null) {
                        host.mediaClickListener.onMediaClick(host.page, pageBlock);
                        return true;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else if (action == MotionEvent.ACTION_CANCEL) {
            pendingClick = false;
            iconPressed = false;
            return false;
        } else if (pendingClick || iconPressed) {
            // Other actions: consume the event while a press is pending.
            return true;
        } else {
            return false;
        }
        // Reached by a consumed DOWN and by an inside click with no listener, so both report the
        // event as handled.
        return true;
    }

    /**
     * Also trigger media load.
     */
    public final void setBounds(int drawX, int drawY, int drawWidth, int drawHeight) {
        this.drawX = drawX;
        this.drawY = drawY;
        this.drawWidth = drawWidth;
        this.drawHeight = drawHeight;

        // The receiver draws exactly in the bounds given here; drawMedia and the spoiler read the
        // rectangle back from it.
        imageReceiver.setImageCoords(drawX, drawY, drawWidth, drawHeight);

        final int iconSize = this.iconSize;

        // The icon rectangle is derived from the draw bounds and iconSize through
        // LayoutMath.center, and is the area onTouchEvent tests for icon hits.
        iconX = LayoutMath.center(drawWidth, iconSize, 2, drawX);
        iconY = LayoutMath.center(drawHeight, iconSize, 2, drawY);

        if (progress != null) {
            progress.setProgressRect(iconX, iconY, iconX + iconSize, iconY + iconSize);
        }

        final PageContext host = this.host;
        // Non-animated documents always auto download; animated ones need the media setting and
        // the controller's size check, e.g. a large video is held back when canDownloadMedia
        // rejects its size.
        if (document != null) {
            autoDownload = !animated
                || isAutoDownloadEnabled()
                && DownloadController.getInstance(host.currentAccount).canDownloadMedia(4, document.size);
        } else {
            // Photos depend only on one bit of the current download mask.
            autoDownload = 0 != (DownloadController.getInstance(host.currentAccount).getCurrentDownloadMask() & 1);
        }

        // A file already on disk is loaded at full quality even when auto download is off, so
        // cached media never waits for a tap.
        loadMedia(autoDownload || hasLocalFile());
    }

    /**
     * Updates the load state, the progress icon and the download observer from the current file state.
     */
    public final void updateLoadState(View parent, boolean forceAnimate) {
        // A null parent falls back to parentView, so download callbacks can refresh the icon
        // without a view at hand.
        if (parent == null) {
            parent = parentView;
        }
        attachProgress(parent);
        String name = null;
        if (photoSize != null) {
            name = FileLoader.getAttachFileName(photoSize);
        } else if (document != null) {
            name = FileLoader.getAttachFileName(document);
        }
        // Without a file name there is nothing to download, so the icon is hidden and no observer
        // is registered.
        if (TextUtils.isEmpty(name)) {
            loadState = -1;
            if (progress != null) {
                progress.setIcon(4, false, false);
            }
            return;
        }
        final ImageReceiver imageReceiver = this.imageReceiver;
        final AnimatedFileDrawable animation = imageReceiver.getAnimation();
        // An animation counts as ready once it has a frame or is running, which also covers a file
        // still streaming into the player.
        final boolean animationReady = animation != null && (animation.hasBitmap() || imageReceiver.isAnimationRunning());
        boolean animated = this.animated;
        final PageContext host = this.host;
        // Once the file is local or the animation plays, the observer is removed because no more
        // progress is expected.
        if (hasLocalFile() || animated && animationReady) {
            DownloadController.getInstance(host.currentAccount).removeLoadingFileObserver(this);
            // A video with no ready animation shows the open icon (state 3), since tapping it
            // opens the media instead of playing inline.
            if (video && !animationReady) {
                loadState = 3;
                if (progress != null) {
                    progress.setIcon(0, false, forceAnimate);
                }
            } else if (animated && !animationReady && !isAutoDownloadEnabled() && !userLoadRequested) {
                loadState = 2;
                if (progress != null) {
                    progress.setIcon(8, false, forceAnimate);
                }
            } else {
                loadState = -1;
                if (progress != null) {
                    progress.setIcon(4, false, forceAnimate);
                }
            }
        } else {
            // The observer is keyed by file name, so progress for this file reaches
            // onProgressDownload whoever started the download.
            DownloadController.getInstance(host.currentAccount).addLoadingFileObserver(name, null, this);
            float fileProgress = 0.0f;
            // The file counts as loading when this block may fetch it, the user asked for it, or
            // the FileLoader is already fetching it elsewhere; the progress starts from the
            // ImageLoader's value or 0.
            if (autoDownload || userLoadRequested || FileLoader.getInstance(host.currentAccount).isLoadingFile(name)) {
                loadState = 1;
                final Float progressObject = ImageLoader.getInstance().getFileProgress(name);
                if (progressObject != null) {
                    fileProgress = progressObject;
                }
                if (progress != null) {
                    progress.setIcon(3, true, forceAnimate);
                }
            } else {
                // Otherwise a video shows the open icon (state 3) and other media show the
                // download icon (state 0).
                if (video) {
                    loadState = 3;
                    if (progress != null) {
                        progress.setIcon(0, true, forceAnimate);
                    }
                } else {
                    loadState = 0;
                    if (progress != null) {
                        progress.setIcon(2, true, forceAnimate);
                    }
                }
            }
            if (progress != null) {
                progress.setProgress(fileProgress, false);
            }
        }
        if (parent != null) {
            parent.invalidate();
        }
    }

    @Override
    public final void onFailedDownload(String name, boolean canceled) {
        // A failure or cancel re-reads the file state, which usually puts the download icon back.
        updateLoadState(parentView, false);
    }

    @Override
    public final void onSuccessDownload(String name) {
        if (progress != null) {
            progress.setProgress(1, true);
        }
        // After the download, an allowed animation is loaded again with the full file so it starts
        // playing from disk.
        if (animated && (isAutoDownloadEnabled() || userLoadRequested)) {
            loadMedia(true);
        }
        // forceAnimate is true so the icon animates out of its progress look.
        updateLoadState(parentView, true);
    }

    @Override
    public final void onProgressUpload(String filePath, long uploadedSize, long totalSize, boolean isEncrypted) {
        // Not used
    }

    @Override
    public final void onProgressDownload(String name, long downloadedSize, long totalSize) {
        if (progress != null) {
            final float p;
            // A zero or unknown total size gives 0 instead of dividing by zero; 512 of 2048 bytes
            // gives 0.25, and the value is capped at 1.
            if (totalSize <= 0) {
                p = 0;
            } else {
                p = (float) downloadedSize / totalSize;
            }
            progress.setProgress(Math.min(1, p), true);
        }
        // Progress arriving in any state other than 1 means the download started elsewhere, so the
        // state and icon are recomputed.
        if (loadState != 1) {
            updateLoadState(parentView, true);
        }
    }
}
