/*
 * Shows a popup menu layout inside a full-size overlay, animating it as a rounded shape that grows
 * out of an anchor rectangle and shrinks back into it. show() binds a host and item, removes the
 * menu layout's own background (saving the original), attaches the layout, picks a glass drawable
 * cached per host, and starts the animation. Each dispatchDraw frame computes progress from
 * elapsed time and builds morphRect from the anchor (contentRect) and the laid-out menu bounds
 * (swipeRect). It then draws a scrim, the glass or a plain fill, a fading copy of the anchor view,
 * and the scaled menu children, all clipped to that shape. dismiss() plays the reverse animation,
 * or calls resetState() directly, which restores the saved layouts, the icon alpha and the host,
 * then runs the one-shot close callback.
 */
package org.telegram.ui.ActionBar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.WeakHashMap;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.AnimatorStateTracker;
import org.telegram.messenger.GlassEffect;
import org.telegram.messenger.Utilities;
import org.telegram.messenger.ViewHelper;
import org.telegram.ui.Components.BlurViewState;
import org.telegram.ui.Components.SwipeBackLayout;

/**
 * The container stays GONE while idle and covers its parent's full size while shown, so it can
 * draw the scrim and catch outside taps.
 */
public final class ActionBarMenuContainer extends FrameLayout {
    @Nullable
    public PopupMenuHost menuHost;
    @Nullable
    public ActionBarMenuItem item;
    public SwipeBackLayout swipeBack;
    private SwipeBackListener swipeBackListener;
    public ActionBarPopupWindow.ActionBarPopupWindowLayout menuLayout;
    /**
     * isOpen is true from show() until dismiss(). animating is true while dispatchDraw advances a
     * time-driven animation, whether opening or closing.
     */
    public boolean isOpen, animating;
    /**
     * show() resets alignLeft to false, fromTop comes from the host on every show, and
     * updateAnchorRect() sets isMorphing on every call.
     */
    public boolean alignLeft, fromTop, isMorphing;
    /**
     * Uptime when the menu opened, used by dispatchTouchEvent for its 300 ms quick-tap window.
     */
    public long openTime;
    /**
     * Remembers whether the ACTION_DOWN of the current gesture closed the menu, so the rest of
     * that gesture is swallowed rather than passed to the children.
     */
    public boolean touchConsumed;

    /**
     * Progress runs from 0, collapsed into the anchor, to 1, fully open, and is tracked separately
     * for horizontal and vertical edges. bounceAmount is a signed squash factor applied only
     * during the closing wobble.
     */
    public float animProgressX, animProgressY, bounceAmount;
    public long animStartTime;
    /**
     * startProgress is the progress an animation starts from, so reversing mid-way continues from
     * the current shape. velocity is the rate of animProgressY in progress per second. lastTime of
     * 0 means no frame has been measured yet.
     */
    public float startProgress, lastProgress, velocity, lastTime;

    /**
     * contentRect holds the anchor in this view's coordinates, swipeRect the menu's target bounds,
     * morphRect the current animated shape and innerRect the shape actually clipped and filled.
     * glassBounds is reused as scratch space.
     */
    public final RectF contentRect = new RectF();
    public final RectF swipeRect = new RectF();
    public final RectF morphRect = new RectF();
    public final RectF glassBounds = new RectF();
    public final RectF innerRect = new RectF();
    /**
     * Path.addRoundRect order: x/y pairs for top-left, top-right, bottom-right and bottom-left, so
     * the first four entries are the top corners.
     */
    public final float[] cornerRadii = new float[8];
    public final Path clipPath = new Path();
    /**
     * One snapshot per stripped layout, restored and cleared by resetState().
     */
    public final ArrayList<PopupLayoutSnapshot> savedLayouts = new ArrayList<>();
    public final float[] offset = new float[2];
    public final RectF tempRect = new RectF();

    public final ContainerColorProvider colorProvider = new ContainerColorProvider(this);
    @Nullable
    public PopupMenuHost lastMenuHost;
    public GlassEffect.GlassDrawable glassDrawable;
    public float glassAlpha = 1f;
    /**
     * Keyed weakly by host, so a cached drawable does not keep a discarded host alive.
     */
    public final WeakHashMap<PopupMenuHost, GlassEffect.GlassDrawable> glassCache = new WeakHashMap<>();
    public final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Black. dispatchDraw sets its alpha each frame, from 0 up to 26 out of 255.
     */
    public final Paint scrimPaint = new Paint();

    /**
     * setAnimating() calls this tracker only when the animating flag actually changes.
     */
    public final AnimatorStateTracker animatorTracker = new AnimatorStateTracker(null);
    public Runnable onClosed;

    public ActionBarMenuContainer(Context context) {
        super(context);
        // Hidden until show(). clipChildren is off so the menu children can be drawn under the
        // canvas transforms and clip set up in dispatchDraw.
        setWillNotDraw(false);
        setClipChildren(false);
        setVisibility(GONE);
        scrimPaint.setColor(0xFF000000);
    }

    @Nullable
    public ActionBarMenuItem getItem() {
        return item;
    }

    /**
     * One-shot: resetState() clears the field before running it, so a callback installed from
     * inside the old one is kept.
     */
    public void setOnClosed(Runnable onClosed) {
        this.onClosed = onClosed;
    }

    public final void show(PopupMenuHost host, ActionBarMenuItem item, ActionBarPopupWindow.ActionBarPopupWindowLayout layout) {
        // Re-showing the same host and item while open does nothing, which also avoids restarting
        // the animation.
        if (isOpen && menuHost == host && this.item == item) return;

        // Switching host or item first resets the old one, which restores its snapshots and icon
        // and runs any pending onClosed.
        if (menuHost != null && (menuHost != host || this.item != item)) {
            resetState();
        }

        this.menuHost = host;
        this.item = item;
        this.alignLeft = false;
        this.fromTop = host.hasMenuRise();

        if (menuLayout != layout) {
            if (menuLayout != null) {
                AndroidUtilities.removeFromParent(menuLayout);
            }
            menuLayout = layout;
        }

        // The container draws the menu background itself, so the layout's own background is
        // removed. Its original state is recorded only the first time this layout is seen.
        saveAndPadLayout(layout, AndroidUtilities.dp(5));
        // The layout's position must come only from onLayout and from dispatchDraw's canvas
        // transforms.
        layout.setTranslationX(0);
        layout.setTranslationY(0);
        layout.setAlpha(1f);
        ThemeBinder.resolve(menuLayout, false);
        BlurViewState.setBackdropTint(menuLayout, Theme.multAlpha(0.06f, Theme.getColor(Theme.key_menuBlurTint, menuHost.getMenuResourcesProvider())));
        menuLayout.resetBackScale();

        SwipeBackLayout swipeLayout = layout.getSwipeBack();
        if (swipeLayout != null) {
            swipeLayout.openMainPage(false);
            swipeLayout.setForegroundOnGlass(true);

            // The listener is added only when the swipe layout changes, so repeated shows of the
            // same menu do not stack listeners.
            if (this.swipeBack != swipeLayout) {
                if (this.swipeBack != null && swipeBackListener != null) {
                    this.swipeBack.pageListeners.remove(swipeBackListener);
                }
                this.swipeBack = swipeLayout;
                swipeBackListener = new SwipeBackListener(this);
                swipeLayout.pageListeners.add(swipeBackListener);
            }

            // Child 0 is skipped. Every other popup page is snapshotted and stripped with zero
            // padding, so it matches the main page when swiped to.
            for (int i = 1; i < swipeLayout.getChildCount(); i++) {
                if (swipeLayout.getChildAt(i) instanceof ActionBarPopupWindow.ActionBarPopupWindowLayout) {
                    ActionBarPopupWindow.ActionBarPopupWindowLayout subLayout =
                            (ActionBarPopupWindow.ActionBarPopupWindowLayout) swipeLayout.getChildAt(i);
                    saveAndPadLayout(subLayout, 0);
                    ThemeBinder.resolve(subLayout, false);
                    BlurViewState.setBackdropTint(subLayout, Theme.multAlpha(0.06f, Theme.getColor(Theme.key_menuBlurTint, menuHost.getMenuResourcesProvider())));
                }
            }
        }

        if (layout.scrollView != null) {
            layout.scrollView.scrollTo(0, 0);
        }

        // Attached with WRAP_CONTENT, so onMeasure's AT_MOST specs decide the menu size.
        if (menuLayout.getParent() != this) {
            AndroidUtilities.removeFromParent(menuLayout);
            addView(menuLayout, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        // The drawable is swapped only on a first show or a host change. The previous drawable's
        // rect and bounds are emptied, then the cache is checked before asking the host for one.
        // If the host returns null, dispatchDraw falls back to a plain painted fill.
        if (glassDrawable == null || lastMenuHost != host) {
            if (glassDrawable != null) {
                glassDrawable.sampleArea.setEmpty();
                glassDrawable.setBounds(0, 0, 0, 0);
            }
            glassDrawable = glassCache.get(host);
            if (glassDrawable == null) {
                glassDrawable = host.createMenuOverlayGlass(this);
                if (glassDrawable != null) {
                    glassDrawable.setColorProvider(colorProvider);
                    glassCache.put(host, glassDrawable);
                }
            }
            lastMenuHost = host;
        }

        ViewParent parent = getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).bringChildToFront(this);
        }
        // Visibility and isOpen are set before startAnimation() so the first frame runs the
        // opening branch. startProgress then picks up any progress left from an interrupted close.
        setVisibility(VISIBLE);
        isOpen = true;
        openTime = SystemClock.uptimeMillis();
        startAnimation();
        host.setOpenMenuOverlay(this, item);
        updateAnchorRect();
        // Without morphing, dispatchDraw draws a copy of the item's icon inside the shape, so the
        // real icon is hidden to avoid drawing it twice.
        if (!isMorphing && item != null) {
            item.getIconView().setAlpha(0f);
        }

        android.view.View focused = getRootView() != null ? getRootView().findFocus() : null;
        // A visible EditText keeps focus. Otherwise the container takes focus so BACK and MENU
        // keys reach dispatchKeyEvent.
        boolean saveFocus = focused instanceof EditText && focused.isShown();
        if (!saveFocus) {
            setFocusableInTouchMode(true);
            requestFocus();
        }
    }

    /**
     * Animates only when attached and laid out; otherwise the state is reset at once. Calling it
     * again while the close animation runs (isOpen false, animating true) skips straight to
     * resetState().
     */
    public final void dismiss(boolean animate) {
        if (!isOpen && !animating) return;
        if (isOpen) {
            isOpen = false;
            if (animate && isAttachedToWindow() && isLaidOut()) {
                startAnimation();
                return;
            }
        }
        resetState();
    }

    /**
     * Tears down from any state. Every step checks for null, so calling it twice is harmless.
     */
    public final void resetState() {
        if (glassDrawable != null) {
            glassDrawable.sampleArea.setEmpty();
        }
        setAnimating(false);
        isOpen = false;
        bounceAmount = 0f;
        animProgressX = animProgressY = 0f;
        clearFocus();
        setVisibility(GONE);

        // Puts back each stripped layout's saved background and padding, then forgets the
        // snapshots so the next show records fresh ones.
        for (int i = 0; i < savedLayouts.size(); i++) {
            PopupLayoutSnapshot snap = savedLayouts.get(i);
            snap.layout.setBackground(snap.background);
            snap.layout.setBackgroundDrawable(snap.backgroundDrawable);
            if (snap.backgroundDrawable != null) {
                snap.layout.setBackgroundColor(snap.backgroundColor);
            }
            snap.layout.setPadding(snap.paddingLeft, snap.paddingTop, snap.paddingRight, snap.paddingBottom);
        }
        savedLayouts.clear();

        if (menuLayout != null && menuLayout.getSwipeBack() != null) {
            menuLayout.getSwipeBack().setForegroundOnGlass(false);
        }

        // The fields are cleared before the host and callback are called, so a show() made from
        // inside them starts from a clean state.
        ActionBarMenuItem menuItem = item;
        PopupMenuHost host = menuHost;
        item = null;
        menuHost = null;

        if (host != null) {
            host.setOpenMenuOverlay(null, null);
        }
        if (menuItem != null) {
            menuItem.getIconView().setAlpha(1f);
            AnimatedArrayDrawable.MenuItemAnimator anim = menuItem.iconAnimator;
            if (anim != null) {
                anim.reset();
            }
        }
        if (onClosed != null) {
            // Cleared before running, so it fires only once per close.
            Runnable r = onClosed;
            onClosed = null;
            r.run();
        }
    }

    public final void startAnimation() {
        // Starting from the larger of the two progresses keeps the shape continuous when an open
        // interrupts a close, or the reverse.
        startProgress = Math.max(animProgressX, animProgressY);
        lastProgress = animProgressY;
        lastTime = 0f;
        // Zero tells dispatchDraw to stamp the start time on the first drawn frame, so time counts
        // from when drawing actually begins.
        animStartTime = 0;
        setAnimating(true);
        invalidate();
    }

    /**
     * The container's own provider stands for the host's menu glass provider. A palette supplies
     * separate top and bottom values; otherwise fixed values based on 1 and 0.6666667 are used.
     */
    public final float glassColor(@Nullable GlassColors.GlassColorProvider provider, boolean isTop) {
        if (provider == colorProvider) {
            provider = menuHost != null ? menuHost.getMenuGlassColorProvider() : null;
        }
        if (provider instanceof GlassColors.GlassColorSource) {
            GlassColors.GlassColorPalette p = (GlassColors.GlassColorPalette) provider;
            return isTop ? p.topStrength : p.bottomStrength;
        }
        return isTop ? 1f : 0.6666667f;
    }

    private void setAnimating(boolean value) {
        if (animating == value) return;
        animating = value;
        if (value) {
            animatorTracker.animationStarted();
        } else {
            animatorTracker.animationEnded();
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching mid-open or mid-animation would otherwise leave layouts stripped, the icon
        // hidden and onClosed never run.
        if (isOpen || animating) resetState();
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The container always takes the full size it is offered; only the menu child is
        // constrained.
        setMeasuredDimension(width, height);
        if (menuHost == null || menuLayout == null || menuLayout.getParent() != this) return;
        updateAnchorRect();
        // With alignLeft the menu must fit above the anchor's bottom edge. Otherwise it must fit
        // below the computed content top. Either way, the height budget never drops below the
        // dp(48) floor.
        int maxHeight = alignLeft
                ? (int) (contentRect.bottom - AndroidUtilities.statusBarHeight - AndroidUtilities.dp(16))
                : height - getContentTop() - AndroidUtilities.dp(16) - AndroidUtilities.navigationBarHeight;
        menuLayout.measure(
                ViewHelper.exactMeasureSpec(16, width, MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(Math.max(AndroidUtilities.dp(48), maxHeight), MeasureSpec.AT_MOST));
    }

    @Override
    public final void onLayout(boolean changed, int l, int t, int r, int b) {
        if (menuHost == null || menuLayout == null || menuLayout.getParent() != this) return;
        updateAnchorRect();
        int w = menuLayout.getMeasuredWidth();
        int h = menuLayout.getMeasuredHeight();
        // With alignLeft the menu is centred on the anchor, clamped to side margins, with its
        // bottom on the anchor's bottom, so it extends upward. With fromTop it is centred with its
        // top at getContentTop().
        if (alignLeft) {
            int lx = (int) Math.max(AndroidUtilities.dp(8), Math.min(
                    org.telegram.messenger.LayoutUtils.subtractScaled(8, getWidth(), w), contentRect.centerX() - w / 2f));
            int ty = (int) contentRect.bottom;
            menuLayout.layout(lx, ty - h, lx + w, ty);
        } else if (fromTop) {
            int ctop = getContentTop();
            int lx = (int) Math.max(AndroidUtilities.dp(8), Math.min(
                    org.telegram.messenger.LayoutUtils.subtractScaled(8, getWidth(), w), contentRect.centerX() - w / 2f));
            menuLayout.layout(lx, ctop, lx + w, ctop + h);
        } else {
            // Default case: the menu's right edge lines up with the anchor's right edge (held in
            // ty), and its left edge is kept at least P(8) from the container's left.
            int ty = (int) contentRect.right;
            int ctop = getContentTop();
            int lx = Math.max(AndroidUtilities.dp(8), ty - w);
            menuLayout.layout(lx, ctop, lx + w, ctop + h);
        }
    }

    /**
     * Lifts the menu above the anchor by at most the host's rise, but not past 0 unless the anchor
     * already is. With top 100 and rise 40 the result is max(0, 60) = 60; with top -10 and rise 5
     * it is max(-10, -15) = -10.
     */
    private int getContentTop() {
        int t = (int) contentRect.top;
        int maxTop = t - menuHost.getMenuRise();
        return Math.max(Math.min(t, 0), maxTop);
    }

    // Smoothstep of t over the range [start, end].
    public static float easeInOut(float start, float end, float t) {
        // With start 0.25, end 0.75 and t 0.5, the normalized value is 0.5 and the result 0.5 ×
        // 0.5 × 2 = 0.5. Values outside the range give exactly 0 or 1.
        t = Utilities.clamp01((t - start) / (end - start));
        return t * t * (3f - 2f * t);
    }

    /**
     * The host fills contentRect in its own view's coordinates and reports whether it is morphing.
     * The rect is then shifted by that view's offset within this container, or left unshifted if
     * the offset can't be found.
     */
    public final void updateAnchorRect() {
        if (menuHost == null) return;
        isMorphing = menuHost.computeOverlayBounds(item, contentRect);
        if (ViewGeometry.ViewLocationHelper.getBoundsIn(menuHost.getMenuHostView(), this, tempRect)) {
            offset[0] = tempRect.left;
            offset[1] = tempRect.top;
        } else {
            offset[0] = offset[1] = 0;
        }
        contentRect.offset(offset[0], offset[1]);
    }

    @Override
    public final void dispatchDraw(Canvas canvas) {
        // Nothing is drawn without a host and layout, which is the state resetState() leaves
        // behind.
        if (menuHost == null || menuLayout == null) return;

        if (animating) {
            final long now = AnimationUtils.currentAnimationTimeMillis();
            if (animStartTime == 0) animStartTime = now;

            float t;
            // Time is in seconds, stretched by the system animator duration scale. A scale of 0
            // makes t 10, so every animation completes on its first frame.
            float durationScale = getAnimatorDurationScale();
            if (durationScale <= 0.0f) {
                t = 10.0f;
            } else {
                t = (now - animStartTime) / 1000f / durationScale;
            }

            float base = startProgress;
            if (isOpen) {
                bounceAmount = 0f;
                // Opening follows two springs, with Y starting 0.02 s later. Both overshoot a
                // little: at t 0.3 the X spring gives about 1.012. Both snap to 1 after 0.7 s,
                // which also ends the animation.
                animProgressX = t > 0.7f ? 1f : base + (1f - base) * (float) dampedSpring(t, 0.78, 0.3);
                animProgressY = t > 0.7f ? 1f : base + (1f - base) * (float) dampedSpring(t - 0.02, 0.8, 0.34);
                if (t > 0.7f) setAnimating(false);
            } else {
                // Closing scales the starting progress down by a smoothstep, X over 0.17 s and Y
                // over 0.2 s. From base 1 at t 0.1, Y is 0.5 and X about 0.369.
                float yProgress = Utilities.clamp01(t / 0.2f);
                float xProgress = Utilities.clamp01(t / 0.17f);
                animProgressX = base * (1f - (3f - xProgress * 2f) * (xProgress * xProgress));
                animProgressY = base * (1f - (3f - yProgress * 2f) * (yProgress * yProgress));

                // Decaying wobble after the menu has collapsed back into its anchor
                float bt = t - 0.2f;
                // A morphing close wobbles for up to 0.45 s after collapsing, with amplitude 7% of
                // base, decay constant 0.11 s and period 0.17 s. A non-morphing close ends the
                // moment the collapse is done.
                bounceAmount = bt > 0f && isMorphing
                        ? base * 0.07f * (float) Math.exp(-bt / 0.11f)
                        * (float) Math.sin(bt * 6.283185307179586 / 0.17f)
                        : 0f;
                if ((isMorphing && bt > 0.45f) || (!isMorphing && bt >= 0f)) {
                    bounceAmount = 0f;
                    post(new RedrawRunnable(this, 1));
                }
            }

            // Velocity is measured only on animProgressY. Frames under 1 ms apart keep the
            // previous value. lastTime is floored at 0.0001 so 0 can still mean no frame yet.
            float dt = lastTime == 0 ? 0 : t - lastTime;
            if (dt > 0.001f) {
                velocity = (animProgressY - lastProgress) / dt;
            } else if (lastTime == 0) {
                velocity = 0f;
            }

            lastProgress = animProgressY;
            lastTime = Math.max(t, 0.0001f);
        }

        // The anchor is re-read every frame, so the shape follows an anchor that moves during the
        // animation.
        updateAnchorRect();

        // The target size includes the layout's back scale factors, so the shape matches the menu
        // as it is actually drawn.
        float finalWidth = menuLayout.getMeasuredWidth() * menuLayout.getBackScaleX();
        float finalHeight = menuLayout.getMeasuredHeight() * menuLayout.getBackScaleY();

        SwipeBackLayout sw = menuLayout.getSwipeBack();
        // Depending on the swipe layout's and menu layout's flags, the target rect keeps either
        // the layout's left edge or its right edge, with the scaled width measured from it.
        if (sw == null || !sw.alignRight && !menuLayout.alignRight) {
            swipeRect.set(menuLayout.getLeft(), menuLayout.getTop(),
                    menuLayout.getLeft() + finalWidth, menuLayout.getTop() + finalHeight);
        } else {
            swipeRect.set(
                    menuLayout.getRight() - finalWidth, menuLayout.getTop(),
                    menuLayout.getRight(), menuLayout.getTop() + finalHeight);
        }

        // Horizontal edges of the shape are driven by px and vertical edges by py, so width and
        // height can settle at different times.
        float px = animProgressX, py = animProgressY;
        float progress = Utilities.clamp01(Math.max(px, py));
        float mx = AndroidUtilities.lerp(contentRect.left, swipeRect.left, px);
        float my = AndroidUtilities.lerp(contentRect.top, swipeRect.top, py);
        float mr = AndroidUtilities.lerp(contentRect.right, swipeRect.right, px);
        float mb = AndroidUtilities.lerp(contentRect.bottom, swipeRect.bottom, py);
        morphRect.set(mx, my, mr, mb);

        // The wobble widens by half the bounce and shortens by the full bounce, about the centre.
        // A bounce of 0.07 gives width × 1.035 and height × 0.93.
        if (bounceAmount != 0) {
            float cx = morphRect.centerX(), cy = morphRect.centerY();
            float hw = morphRect.width() / 2f * (1f + bounceAmount * 0.5f);
            float hh = morphRect.height() / 2f * (1f - bounceAmount);
            morphRect.set(cx - hw, cy - hh, cx + hw, cy + hh);
        }

        // The radius never exceeds half the shorter side, so a small shape becomes a pill or a
        // circle.
        float anchorRadius = Math.min(
                Math.min(morphRect.height(), morphRect.width()) / 2f,
                AndroidUtilities.lerp(contentRect.height() / 2f, AndroidUtilities.dp(22), Utilities.clamp01(py)));
        float globalRadius = anchorRadius;

        float bottomRadius = 0, topRadius = anchorRadius;
        // With alignLeft, upward speed rounds the top corners further, up to 0.75 × P(5) at 9
        // progress per second. innerRect is extended upward by the same amount.
        if (alignLeft) {
            bottomRadius = AndroidUtilities.dp(5) * 0.75f * Utilities.clamp01(velocity / 9f);
            globalRadius += bottomRadius;
            topRadius = globalRadius;
        }

        cornerRadii[0] = cornerRadii[1] = cornerRadii[2] = cornerRadii[3] = topRadius;
        cornerRadii[4] = cornerRadii[5] = cornerRadii[6] = cornerRadii[7] = anchorRadius;

        innerRect.set(morphRect.left, morphRect.top - bottomRadius, morphRect.right, morphRect.bottom);

        // The scrim darkens with progress, reaching alpha 26 of 255 when fully open.
        scrimPaint.setAlpha((int) (26f * progress));
        canvas.drawRect(0, 0, getWidth(), getHeight(), scrimPaint);

        int glassPadding = AndroidUtilities.dp(6);
        // Unless the host's a() allows full opacity while morphing, the background and glass fade
        // in over the first quarter of progress.
        float contentAlpha = isMorphing && menuHost.canShowMenuOverlay() ? 1f : Utilities.clamp01(progress / 0.25f);

        if (glassDrawable != null) {
            glassAlpha = isMorphing ? Utilities.clamp01(progress) : 1f;
            menuHost.setMenuGlassFrostedProgress(glassAlpha);
            glassDrawable.updateColors();

            // The glass top and bottom values are computed from the host's button colors and the
            // container's own colors, weighted by glassAlpha. A non-morphing menu therefore always
            // uses the container's values.
            GlassColors.GlassColorProvider buttonsColors = menuHost.getButtonsGlassColorProvider();
            float goalTop = glassColor(buttonsColors, true);
            float containerTop = glassColor(colorProvider, true);
            float goalBot = glassColor(buttonsColors, false);
            float containerBot = glassColor(colorProvider, false);
            float colorTop = AndroidUtilities.lerp(goalTop, containerTop, glassAlpha);
            float colorBot = AndroidUtilities.lerp(goalBot, containerBot, glassAlpha);

            glassDrawable.tint.top = colorTop;
            glassDrawable.tint.bottom = colorBot;
            glassDrawable.backdrop = null;

            // Separate top and bottom radii are needed only when the velocity rounding is active;
            // otherwise one radius is used.
            if (bottomRadius > 0) {
                glassDrawable.setCornerRadii(topRadius, topRadius, anchorRadius, anchorRadius, false);
            } else {
                glassDrawable.setRadius(anchorRadius);
            }

            glassDrawable.setBounds(
                    Math.round(innerRect.left) - glassPadding, Math.round(innerRect.top) - glassPadding,
                    Math.round(innerRect.right) + glassPadding, Math.round(innerRect.bottom) + glassPadding);

            // This rect covers the menu and the anchor together, plus P(4) and 4% of the larger
            // side. For a 300 × 500 union, the margin is P(4) + 20.
            glassBounds.set(menuLayout.getLeft(), menuLayout.getTop(), menuLayout.getRight(), menuLayout.getBottom());
            glassBounds.union(contentRect);

            float margin = AndroidUtilities.dp(4);
            margin += Math.max(glassBounds.width(), glassBounds.height()) * 0.04f;

            glassDrawable.sampleArea.set(
                    (int) Math.floor(glassBounds.left - margin),
                    (int) Math.floor(glassBounds.top - margin),
                    (int) Math.ceil(glassBounds.right + margin),
                    (int) Math.ceil(glassBounds.bottom + margin));

            glassDrawable.setAlpha((int) (255f * contentAlpha));
            glassDrawable.draw(canvas);
        } else {
            // Without a glass drawable, the shape is filled with the theme menu color, with its
            // alpha scaled by contentAlpha.
            int menuBgColor = Theme.getColor(Theme.key_menuBackground, menuHost.getMenuResourcesProvider());
            fillPaint.setColor(menuBgColor);
            fillPaint.setAlpha((int) (fillPaint.getAlpha() * contentAlpha));
            clipPath.rewind();
            clipPath.addRoundRect(innerRect, cornerRadii, Path.Direction.CW);
            canvas.drawPath(clipPath, fillPaint);
        }

        // Everything after this point is clipped to the animated shape. The matching restore comes
        // at the end of the method.
        canvas.save();
        clipPath.rewind();
        clipPath.addRoundRect(innerRect, cornerRadii, Path.Direction.CW);
        canvas.clipPath(clipPath);

        // The copy of the anchor fades out by 30% progress when opening and by 70% when closing.
        // Closing at progress 0.35 gives alpha 0.5.
        float anchorAlpha = 1f - Utilities.clamp01(progress / (isOpen ? 0.3f : 0.7f));
        View anchorView = isMorphing ? menuHost.getMenuView() : (item != null ? item.getIconView() : null);
        if (anchorAlpha > 0.004f && anchorView != null) {
            if (ViewGeometry.ViewLocationHelper.getBoundsIn(anchorView, this, tempRect)) {
                offset[0] = tempRect.left;
                offset[1] = tempRect.top;
            } else {
                offset[0] = offset[1] = 0;
            }
            glassBounds.set(offset[0], offset[1],
                    anchorView.getWidth() + offset[0], anchorView.getHeight() + offset[1]);
            // The copy shrinks to 0.85 by progress 0.3 and shares the shape's wobble squash, so it
            // appears to melt into the menu.
            float scale = 1f - Utilities.clamp01(progress / 0.3f) * 0.15f;
            saveAlphaLayer(canvas, glassBounds.left, glassBounds.top, glassBounds.right, glassBounds.bottom, anchorAlpha);
            float sx = scale * (1f + bounceAmount * 0.5f);
            float sy = scale * (1f - bounceAmount);
            canvas.scale(sx, sy, glassBounds.centerX(), glassBounds.centerY());
            canvas.translate(glassBounds.left, glassBounds.top);
            anchorView.draw(canvas);
            canvas.restore();
        }

        // Content appears only partway through opening. When closing it fades out before the shape
        // finishes collapsing: in the default case it is gone once progress drops below 0.5.
        float contentAnimProgress;
        if (alignLeft) {
            contentAnimProgress = isOpen ? easeInOut(0.15f, 0.6f, progress) : easeInOut(0.6f, 1f, progress);
        } else {
            contentAnimProgress = isOpen ? easeInOut(0.25f, 0.75f, progress) : easeInOut(0.5f, 0.95f, progress);
        }
        if (contentAnimProgress > 0.004f) {
            if (alignLeft) {
                float contentOffsetX = morphRect.centerX() - swipeRect.centerX();
                float contentOffsetY = morphRect.top - swipeRect.top;
                // Near rest the offset is rounded to whole pixels, so the menu content stays
                // aligned to the pixel grid.
                if (Math.abs(velocity) < 0.6f) {
                    contentOffsetX = Math.round(contentOffsetX);
                    contentOffsetY = Math.round(contentOffsetY);
                }
                saveAlphaLayer(canvas, innerRect.left, innerRect.top, innerRect.right, innerRect.bottom, contentAnimProgress);
                canvas.translate(contentOffsetX, contentOffsetY);
                super.dispatchDraw(canvas);
                canvas.restore();
            } else {
                // The content scales with the shape's width relative to the menu's width, never
                // below 0.3. A 120 px shape over a 240 px menu gives 0.5, and max(1, …) keeps the
                // divisor positive.
                float scale = Math.max(0.3f, morphRect.width() / Math.max(1, swipeRect.width()));
                saveAlphaLayer(canvas, morphRect.left, morphRect.top, morphRect.right, morphRect.bottom, contentAnimProgress);
                // fromTop content scales around its top centre; the default case scales around the
                // top-right corner, matching how onLayout placed it.
                if (fromTop) {
                    canvas.translate(morphRect.centerX() - swipeRect.centerX(), morphRect.top - swipeRect.top);
                    canvas.scale(scale, scale, swipeRect.centerX(), swipeRect.top);
                } else {
                    canvas.translate(morphRect.right - swipeRect.right, morphRect.top - swipeRect.top);
                    canvas.scale(scale, scale, swipeRect.right, swipeRect.top);
                }
                super.dispatchDraw(canvas);
                canvas.restore();
            }
        }

        canvas.restore();
        // Each animated frame schedules the next. Once animating clears, redraws happen only on
        // demand.
        if (animating) invalidate();
    }

    /**
     * A layout is snapshotted only once, so a repeated show() never records an already stripped
     * background as the original. Only vertical padding is applied.
     */
    public final void saveAndPadLayout(ActionBarPopupWindow.ActionBarPopupWindowLayout layout, int padding) {
        boolean found = false;
        for (int i = 0; i < savedLayouts.size(); i++) {
            if (savedLayouts.get(i).layout == layout) {
                found = true;
                break;
            }
        }
        if (!found) {
            savedLayouts.add(new PopupLayoutSnapshot(layout));
        }
        layout.setBackground(null);
        layout.setBackgroundDrawable(null);
        layout.setPadding(0, padding, 0, padding);
    }

    @Override
    public final boolean dispatchKeyEvent(android.view.KeyEvent event) {
        // A single BACK or MENU key-up closes the open menu with animation and is consumed.
        // Repeats and other keys pass through.
        if (isOpen
                && event.getAction() == android.view.KeyEvent.ACTION_UP
                && event.getRepeatCount() == 0
                && (event.getKeyCode() == android.view.KeyEvent.KEYCODE_MENU
                || event.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK)) {
            dismiss(true);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // While closed, touches are reported as unhandled; while open, every touch is consumed.
        if (!isOpen) return false;
        boolean consumed = touchConsumed;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ViewParent parent = getParent();
            if (parent != null) parent.requestDisallowInterceptTouchEvent(true);
            // A quick repeated tap on the anchor, or any tap outside the menu, closes it
            consumed = SystemClock.uptimeMillis() - openTime < 300L
                    && contentRect.contains(event.getX(), event.getY())
                    || !swipeRect.contains(event.getX(), event.getY());
            // && binds tighter than ||, so the gesture closes the menu on a quick tap inside the
            // anchor within 300 ms of opening, or on any tap outside the menu's bounds.
            touchConsumed = consumed;
            if (consumed) {
                dismiss(true);
                return true;
            }
        }
        if (consumed) return true;
        super.dispatchTouchEvent(event);
        return true;
    }

    public static void saveAlphaLayer(Canvas canvas, float left, float top, float right, float bottom, float alpha) {
        // Full alpha avoids an offscreen layer. Both branches push one save that the caller must
        // restore; alpha 0.5 becomes 127.
        if (alpha >= 1f) {
            canvas.save();
        } else {
            canvas.saveLayerAlpha(left, top, right, bottom, (int) (alpha * 255f));
        }
    }

    // Step response of an underdamped spring with the given damping ratio and period.
    public static double dampedSpring(double t, double damping, double duration) {
        // Returns 0 for t ≤ 0, which holds the delayed Y spring at its start. damping must be
        // below 1 for the square roots to be real.
        if (t <= 0) return 0;
        double omega = 6.283185307179586 / duration;
        double omegaD = omega * Math.sqrt(1.0 - damping * damping);
        double envelope = Math.exp(-(damping * omega) * t);
        return 1.0 - envelope * (Math.cos(omegaD * t) + (damping / Math.sqrt(1.0 - damping * damping)) * Math.sin(omegaD * t));
    }

    private float getAnimatorDurationScale() {
        // API 33 and later read the scale directly. Older versions read the global setting,
        // falling back to 1 if it is missing or the read throws.
        if (Build.VERSION.SDK_INT >= 33) {
            return ValueAnimator.getDurationScale();
        }
        try {
            return Settings.Global.getFloat(getContext().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f);
        } catch (Exception ignored) {
        }
        return 1f;
    }
}
