/*
 * Holds the image of one spot of a view: where it is drawn (coordinates, round corners,
 * alpha, colour filter), what was asked to be shown (the locations, filters and parent object
 * of the last setImage), and the bitmap that is shown. A location whose file is on disk is
 * decoded when the receiver is attached (or at once when it may load detached); nothing is
 * fetched from the network. Animations are flags only.
 */
package org.telegram.messenger;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.io.File;

import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.Components.AnimatedFileDrawable;

public class ImageReceiver {

    /** Told when an image (or its thumbnail) has been set. */
    public interface ImageReceiverDelegate {
        void didSetImage(ImageReceiver imageReceiver, boolean set, boolean thumb, boolean memCache);
    }

    private View parentView;
    private ImageReceiverDelegate delegate;
    private float imageX;
    private float imageY;
    private float imageW;
    private float imageH;
    private float alpha = 1f;
    /**
     * Indices 0 to 3 hold top-left, top-right, bottom-right and bottom-left; draw expands each
     * into an equal x and y radius.
     */
    private final int[] roundRadius = new int[4];
    private ColorFilter colorFilter;
    private Bitmap bitmap;
    private Drawable staticThumb;
    private boolean attached;
    /**
     * When true, setImage stores the new locations without decoding them, and onAttachedToWindow
     * does the decoding later.
     */
    private boolean allowLoadingOnAttachedOnly;
    private boolean allowStartAnimation = true;
    /**
     * Set only by startAnimation; nothing in this class draws differently because of it.
     */
    private boolean animationRunning;
    private int autoRepeat = 1;
    private AnimatedFileDrawable animation;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public ImageLocation strippedLocation;
    public ImageLocation mediaLocation;
    public String mediaFilter;
    public ImageLocation imageLocation;
    public String imageFilter;
    public ImageLocation thumbLocation;
    public String thumbFilter;
    public long size;
    public String ext;
    public Object parentObject;
    public int cacheType;
    /**
     * Goes up by one on each setImage, including the calls from setForUserOrChat and the short
     * overload. A caller can compare it to an earlier count to tell whether the image has been
     * replaced.
     */
    public int setImageCount;
    public TLObject userOrChat;

    public ImageReceiver() {
    }

    public ImageReceiver(View parentView) {
        this.parentView = parentView;
    }

    public void setParentView(View view) {
        parentView = view;
    }

    public void setDelegate(ImageReceiverDelegate delegate) {
        this.delegate = delegate;
    }

    public void setAllowLoadingOnAttachedOnly(boolean value) {
        allowLoadingOnAttachedOnly = value;
    }

    public void setStrippedLocation(ImageLocation location) {
        strippedLocation = location;
    }

    /**
     * Stores every argument and drops the shown bitmap. Then it decodes at once, unless loading is
     * limited to attached receivers and this one is detached.
     */
    public void setImage(ImageLocation mediaLocation, String mediaFilter, ImageLocation imageLocation, String imageFilter,
                         ImageLocation thumbLocation, String thumbFilter, Drawable thumb, long size, String ext,
                         Object parentObject, int cacheType) {
        this.mediaLocation = mediaLocation;
        this.mediaFilter = mediaFilter;
        this.imageLocation = imageLocation;
        this.imageFilter = imageFilter;
        this.thumbLocation = thumbLocation;
        this.thumbFilter = thumbFilter;
        this.staticThumb = thumb;
        this.size = size;
        this.ext = ext;
        this.parentObject = parentObject;
        this.cacheType = cacheType;
        // Dropping the bitmap means draw falls back to the new static thumb until loadLocal finds
        // a file. Otherwise the previous image would stay on screen under the new locations.
        bitmap = null;
        setImageCount++;
        if (!allowLoadingOnAttachedOnly || attached) {
            loadLocal();
        }
    }

    /** The avatar of a user or chat, with the drawable shown while it has none. */
    public void setForUserOrChat(TLObject object, Drawable avatarDrawable) {
        userOrChat = object;
        // Only the small photo is used. A user or chat with no photo gets a null location, so only
        // avatarDrawable is shown.
        TLRPC.FileLocation small = null;
        if (object instanceof TLRPC.User && ((TLRPC.User) object).photo != null) {
            small = ((TLRPC.User) object).photo.photo_small;
        } else if (object instanceof TLRPC.Chat && ((TLRPC.Chat) object).photo != null) {
            small = ((TLRPC.Chat) object).photo.photo_small;
        }
        ImageLocation location = null;
        if (small != null) {
            // The file location is wrapped in a photo size because getObject returns the size, and
            // that is what FileLoader resolves to a path.
            TLRPC.PhotoSize size = new TLRPC.TL_photoSize();
            size.location = small;
            location = new ImageLocation();
            location.photoSize = size;
        }
        // The "50_50" filter is stored only; loadLocal ignores filters. The user or chat also
        // becomes the parent object.
        setImage(null, null, location, "50_50", null, null, avatarDrawable, 0, null, object, 0);
    }

    private void loadLocal() {
        // The first location whose file decodes wins: media, then image, then thumb. A missing or
        // undecodable file falls through to the next one, and if none succeeds the bitmap stays
        // null.
        ImageLocation[] order = {mediaLocation, imageLocation, thumbLocation};
        for (int i = 0; i < order.length; i++) {
            ImageLocation location = order[i];
            if (location == null) {
                continue;
            }
            // Paths come from the selected account, not from any account tied to this receiver.
            // The flag true is tried first, and false only when that file does not exist.
            File file = FileLoader.getInstance(UserConfig.selectedAccount).getPathToAttach(location.getObject(), true);
            if (!file.exists()) {
                file = FileLoader.getInstance(UserConfig.selectedAccount).getPathToAttach(location.getObject(), false);
            }
            if (file.exists()) {
                Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (decoded != null) {
                    bitmap = decoded;
                    if (delegate != null) {
                        // The thumb argument is true only when the decoded file came from
                        // thumbLocation (i == 2). memCache is always false because the file was
                        // read from disk.
                        delegate.didSetImage(this, true, i == 2, false);
                    }
                    invalidate();
                    return;
                }
            }
        }
    }

    /**
     * The thumb location and the current bitmap are kept. A later attach with no bitmap would
     * therefore try only thumbLocation.
     */
    public void cancelLoadImage() {
        mediaLocation = null;
        imageLocation = null;
    }

    /**
     * Coordinates, radii, alpha, filters and the delegate stay as they are. After this, draw
     * returns false until a new image is set.
     */
    public void clearImage() {
        mediaLocation = imageLocation = thumbLocation = strippedLocation = null;
        staticThumb = null;
        bitmap = null;
        userOrChat = null;
    }

    /**
     * Decodes only when no bitmap is shown yet, so attaching again does not re-read the file. It
     * always returns true.
     */
    public boolean onAttachedToWindow() {
        attached = true;
        if (bitmap == null) {
            loadLocal();
        }
        return true;
    }

    public void onDetachedFromWindow() {
        attached = false;
    }

    public boolean isAttached() {
        return attached;
    }

    public void setImageCoords(float x, float y, float width, float height) {
        imageX = x;
        imageY = y;
        imageW = width;
        imageH = height;
    }

    public float getImageX() {
        return imageX;
    }

    public float getImageY() {
        return imageY;
    }

    public float getImageWidth() {
        return imageW;
    }

    public float getImageHeight() {
        return imageH;
    }

    public void setAlpha(float value) {
        alpha = value;
    }

    public float getCurrentAlpha() {
        return alpha;
    }

    public void setRoundRadius(int radius) {
        setRoundRadius(radius, radius, radius, radius);
    }

    /**
     * Values are applied on the next draw; this method itself does not invalidate the view.
     */
    public void setRoundRadius(int topLeft, int topRight, int bottomRight, int bottomLeft) {
        roundRadius[0] = topLeft;
        roundRadius[1] = topRight;
        roundRadius[2] = bottomRight;
        roundRadius[3] = bottomLeft;
    }

    /** The radii clockwise from the top left. */
    public int[] getRoundRadius() {
        return roundRadius;
    }

    public void setColorFilter(ColorFilter filter) {
        colorFilter = filter;
    }

    /**
     * Bypasses the locations entirely, and the delegate is not told. A null value makes draw fall
     * back to the static thumb.
     */
    public void setImageBitmap(Bitmap value) {
        bitmap = value;
        invalidate();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public boolean hasBitmapImage() {
        return bitmap != null;
    }

    public Drawable getStaticThumb() {
        return staticThumb;
    }

    public AnimatedFileDrawable getAnimation() {
        return animation;
    }

    public void setAllowStartAnimation(boolean value) {
        allowStartAnimation = value;
    }

    public boolean getAllowStartAnimation() {
        return allowStartAnimation;
    }

    public void setAutoRepeat(int value) {
        autoRepeat = value;
    }

    public int getAutoRepeat() {
        return autoRepeat;
    }

    /**
     * Only copies the permission flag. Calling it while starting is disallowed leaves
     * animationRunning false.
     */
    public void startAnimation() {
        animationRunning = allowStartAnimation;
    }

    public boolean isAnimationRunning() {
        return animationRunning;
    }

    private void invalidate() {
        if (parentView != null) {
            parentView.invalidate();
        }
    }

    /** Draws the bitmap scaled to cover the image rectangle, with its round corners and alpha. */
    public boolean draw(Canvas canvas) {
        // An unset or zero-size rectangle draws nothing and reports false.
        if (imageW <= 0 || imageH <= 0) {
            return false;
        }
        // A recycled bitmap counts as missing. The static thumb is stretched to the rectangle with
        // the alpha, but without the colour filter or round corners.
        if (bitmap == null || bitmap.isRecycled()) {
            if (staticThumb != null) {
                staticThumb.setBounds((int) imageX, (int) imageY, (int) (imageX + imageW), (int) (imageY + imageH));
                staticThumb.setAlpha((int) (alpha * 255));
                staticThumb.draw(canvas);
                return true;
            }
            return false;
        }
        BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // Scales so the bitmap covers the rectangle, with the overflow cropped evenly. Example: a
        // 200x100 bitmap in a 100x100 rectangle gives max(0.5, 1) = 1. The x translation is imageX
        // + (100 - 200) / 2 = imageX - 50, so 50 px are cut from each side, and y is imageY.
        float scale = Math.max(imageW / bitmap.getWidth(), imageH / bitmap.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(imageX + (imageW - bitmap.getWidth() * scale) / 2f, imageY + (imageH - bitmap.getHeight() * scale) / 2f);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        paint.setColorFilter(colorFilter);
        // Alpha 0 to 1 maps to 0 to 255 by truncation; for example, 0.5 gives 127.
        paint.setAlpha((int) (alpha * 255));
        // A fresh shader, matrix and path are built on every draw. The path clips the bitmap to
        // the rectangle with each corner's radius.
        Path path = new Path();
        float[] radii = {
                roundRadius[0], roundRadius[0], roundRadius[1], roundRadius[1],
                roundRadius[2], roundRadius[2], roundRadius[3], roundRadius[3]};
        path.addRoundRect(new RectF(imageX, imageY, imageX + imageW, imageY + imageH), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        return true;
    }

    /**
     * Passes no media or thumb location and a size of 0.
     */
    public void setImage(ImageLocation imageLocation, String imageFilter, Drawable thumb, String ext, Object parentObject, int cacheType) {
        setImage(null, null, imageLocation, imageFilter, null, null, thumb, 0, ext, parentObject, cacheType);
    }

    /**
     * Stored and returned only; draw does not render it.
     */
    private org.telegram.ui.Components.RLottieDrawable lottieAnimation;

    /** The Lottie animation shown, when the image is one. */
    public org.telegram.ui.Components.RLottieDrawable getLottieAnimation() {
        return lottieAnimation;
    }

    public void setLottieAnimation(org.telegram.ui.Components.RLottieDrawable animation) {
        lottieAnimation = animation;
    }
}
