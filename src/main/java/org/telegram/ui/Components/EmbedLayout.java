/*
 * Lays out and draws one embedded widget block inside a message page. Its height comes from the
 * widget registry for the block's URL, session and current width, and an EmbedRenderer does the
 * painting and touch handling. Several layouts can exist for one URL: the shared per-URL
 * TweakWidget state lists them, and onAttach and onDetach let only the layout picked by pickActive
 * hold the live session at any time. Height changes go through updateLayoutHeight while the block
 * is on screen and through refreshWhenDetached while it is off screen; both invalidate the page
 * layout and force a message update. draw clips the renderer's output to a rounded rectangle that
 * matches the bubble corners and follows the host cell's height-change animation.
 */
package org.telegram.ui.Components;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.atomic.AtomicInteger;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.BaseBlock;
import org.telegram.messenger.BuildVars;
import org.telegram.messenger.ChatPreferences;
import org.telegram.messenger.LayoutUtils;
import org.telegram.messenger.LocaleController;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.PageContext;
import org.telegram.messenger.ViewUpdateTask;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.Theme;
import org.telegram.ui.Cells.BaseCell;
import org.telegram.ui.Cells.ChatMessageCellHost;
import org.telegram.ui.Cells.LinkHandler;
import org.telegram.ui.Cells.TransitionParams;
import org.telegram.utils.twidget.TweakBlock;
import org.telegram.utils.twidget.TweakBlockList;
import org.telegram.utils.twidget.TweakFrameQueue;
import org.telegram.utils.twidget.TweakSnapshot;
import org.telegram.utils.twidget.TweakThemeHelper;
import org.telegram.utils.twidget.TweakWidget;
import org.telegram.utils.twidget.TweakWidgetLoader;
import org.telegram.utils.twidget.TweakWidgetRegistry;
import org.telegram.utils.twidget.TweakWidgetSession;

import tweakcells.TweakBlockCell;

/**
 * Layout for an embedded widget block inside a message; drawing and touches are handed
 * to {@link EmbedRenderer}.
 */
public final class EmbedLayout extends BaseBlock implements EmbedCallbacks {

	public final TL_iv.pageBlockEmbed embedBlock;
	public final boolean fullWidth;

	/**
	 * Reused on every draw: it is rewound and rebuilt before clipping, so no earlier shape carries
	 * over.
	 */
	public final Path clipPath = new Path();
	/**
	 * Eight values, an x and y radius for each corner, refilled on every draw before being passed
	 * to Path.addRoundRect.
	 */
	public final float[] cornerRadii = new float[8];
	public EmbedRenderer renderer;
	/**
	 * Unique per instance. The shared counter starts at zero and incrementAndGet is used, so the
	 * first layout gets 1.
	 */
	public final int instanceId = idCounter.incrementAndGet();
	public boolean attached;
	public long attachTime;
	/**
	 * Horizontal shift set in draw. The canvas moves left by it and touch coordinates move right
	 * by it, so both stay aligned.
	 */
	public int scrollOffset;
	/**
	 * Height in pixels that was last applied. Every refresh path compares it with computeHeight to
	 * decide whether anything changed.
	 */
	public int embedHeight;
	/**
	 * Uptime in ms when an animated height change was requested; 0 means no transition is being
	 * tracked.
	 */
	public long transitionStart;
	public boolean transitionStarted;
	public boolean loaded;
	public TweakWidgetSession widget;
	public int cachedColorScheme;
	/**
	 * Registry label for where the height came from. "placeholder" or a "cache of width" label
	 * makes the constructor schedule an update task.
	 */
	public String layoutState;
	/**
	 * Clip bottom from the last draw, animation delta included; getClipBottom reads it.
	 */
	public float bottomY;

	/** Snapshot of the block list the persistent cells were built from; drives cell rebuilds. */
	public TweakBlockList blockList;
	/**
	 * Set when the height changed while off screen; attachWidget consumes and clears it.
	 */
	public boolean needsForceUpdate;
	/**
	 * When true, draw gives the bottom corner on the message's own side (right for outgoing, left
	 * for incoming) the large bubble radius.
	 */
	public boolean animatingCorners;

	/** Block cells built from the current snapshot; null until the first layout with data. */
	public BaseCell[] blockCells;

	public static final AtomicInteger idCounter = new AtomicInteger();

	public EmbedLayout(PageContext pageContext, Rect rectParams, int index, TL_iv.pageBlockEmbed block, boolean fullWidth) {
		super(pageContext, rectParams, index);
		embedBlock = block;
		this.fullWidth = fullWidth;

		// May be null when no session exists yet; onAttach asks the registry again.
		widget = TweakWidgetRegistry.getSession(block.url);

		// Both the height and its source label depend on getEmbedWidth, so contentWidth must
		// already be set by the superclass constructor.
		embedHeight = computeHeight();
		layoutState = TweakWidgetRegistry.getHeightSource(block.url, widget, getEmbedWidth());

		// When the height is only a placeholder or was cached at another width, an update task for
		// this URL and width is queued on the UI thread.
		if (layoutState.equals("placeholder") || layoutState.startsWith("cache of width")) {
			AndroidUtilities.runOnUIThread(new ViewUpdateTask(block.url, getEmbedWidth(), pageContext.isOutgoing()));
		}

		// A layout already registered for this URL with a different height is logged as a
		// new-layout change, including the old and new widths in dp.
		TweakWidget previousState = (TweakWidget) TweakWidgetRegistry.widgets.get(block.url);
		EmbedLayout other = previousState != null ? previousState.layout : null;
		if (other != null && other != this && other.embedHeight != embedHeight)
			logSizeChange(other.embedHeight, "new layout, width " + Math.round(other.getEmbedWidth() / AndroidUtilities.density) + " -> " + Math.round(getEmbedWidth() / AndroidUtilities.density), other.layoutState, false);

		// Points the shared state at this layout, so the most recently constructed layout for a
		// URL becomes state.layout.
		TweakWidget currentState = (TweakWidget) TweakWidgetRegistry.widgets.get(block.url);
		if (currentState != null) {
			currentState.layout = this;
		}

		MessageObject messageObject = page.message;
		if (widget != null && messageObject != null && messageObject.messageOwner != null) {
			boolean hasCaption = !TextUtils.isEmpty(messageObject.messageOwner.message)
					&& !messageObject.messageOwner.invert_media;
			// Compact incoming messages, and messages with a caption not placed above the media,
			// reserve no inset space.
			if (messageObject.isCompactMode() && !messageObject.isOut() || hasCaption) {
				widget.setInsets(0, 0, false);
			} else {
				boolean edited = !messageObject.scheduled && !messageObject.messageOwner.edit_hide &&
						((messageObject.messageOwner.flags & TLRPC.MESSAGE_FLAG_EDITED) != 0 || messageObject.isEditing());
				String dateText = LinkHandler.getTimeString(
						messageObject, messageObject, edited, messageObject.messageOwner.edit_date);
				// Fallback paint with 12dp text, used when the theme's time paint has not been
				// created.
				Paint timePaint = Theme.timePaint;
				if (timePaint == null) {
					timePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
					timePaint.setTextSize(AndroidUtilities.dp(12));
				}
				int maxWidth = (int) Math.ceil(timePaint.measureText(dateText));
				// With a views counter the width adds the icon scaled to text height, the views
				// text and a 10dp gap: at text size 36px, dp(2)=6, a 30x20 icon, views text 40px,
				// dp(10)=30 and time 90px this gives 30*30/20+40+30+90 = 205.
				if ((messageObject.messageOwner.flags & TLRPC.MESSAGE_FLAG_HAS_VIEWS) != 0 && Theme.viewsDrawable != null) {
					String viewsText = LocaleController.formatShortNumber(Math.max(1, messageObject.messageOwner.views), null);
					Drawable viewsDrawable = Theme.viewsDrawable;
					float width = (int) Math.ceil(timePaint.measureText(viewsText));
					maxWidth = (int) ((timePaint.getTextSize() - AndroidUtilities.dp(2)) *
							viewsDrawable.getIntrinsicWidth() / viewsDrawable.getIntrinsicHeight() +
							width + AndroidUtilities.dp(10) + maxWidth);
				}
				// Top inset is 23dp; the side inset is the time/views space from
				// computeOutsideWidth. Both are converted to dp and rounded up.
				widget.setInsets(pxToDpCeil(AndroidUtilities.dp(23)),
						pxToDpCeil(computeOutsideWidth(maxWidth, messageObject.isOut())), false);
			}
		}
	}

	/**
	 * Content width plus the base margin on each side.
	 */
	public final int getEmbedWidth() {
		return getBaseMargin() * 2 + contentWidth;
	}

	/**
	 * Example at density 2 with bubbleRadius 16: 4 + 18 - 4 = 18px. Radii 11 to 14 add 1dp instead
	 * of 2dp, and radii below 11 add nothing, giving 7dp.
	 */
	public static int getBaseMargin() {
		int font = ChatPreferences.bubbleRadius;
		int margin = font >= 15 ? AndroidUtilities.dp(2) : (font >= 11 ? AndroidUtilities.dp(1) : 0);
		margin += AndroidUtilities.dp(9);
		margin -= AndroidUtilities.dp(2);
		return margin;
	}

	/** Pixels to dp, rounded up. */
	public static float pxToDpCeil(int px) {
		// The 0.01 keeps whole values from rounding up: 69px at density 3 is 23.0, giving 23,
		// while 70px is 23.33, giving 24.
		return (float) Math.ceil(px / AndroidUtilities.density - 0.01f);
	}

	/** Space reserved for the message time and views label. */
	public static int computeOutsideWidth(int maxWidth, boolean outgoing) {
		// 6dp padding is added before scaling. The factor is 4 for bubble radii below 10 and 6
		// otherwise; outgoing messages then get 20dp more, and 4dp is always added last.
		int width = maxWidth + AndroidUtilities.dp(6);
		width = LayoutUtils.multiplyScaled(ChatPreferences.bubbleRadius < 10 ? 4f : 6f, 2, width);
		if (outgoing) width += AndroidUtilities.dp(20);
		return width + AndroidUtilities.dp(4);
	}

	@Override
	public final int getHeight() {
		// Vertical padding is included, so the page adds no padding of its own for this block.
		return padding.top + embedHeight + padding.bottom;
	}

	/**
	 * Recomputes the height and always refreshes layoutState. Only a real change invalidates the
	 * page layout, logs, and starts the transition timer, but forceUpdate is set on every call.
	 */
	public final void updateLayoutHeight(String reason, boolean animate) {
		int height = computeHeight();
		int previousHeight = embedHeight;
		boolean heightChanged = height != embedHeight;
		String prevState = layoutState;
		embedHeight = height;
		layoutState = TweakWidgetRegistry.getHeightSource(embedBlock.url, widget, getEmbedWidth());

		if (heightChanged && BuildVars.LOGS_ENABLED) {
			logSizeChange(previousHeight, reason, prevState, animate);
		}

		PageContext pageContext = page;
		if (heightChanged) pageContext.invalidateLayout();
		if (heightChanged && animate) {
			transitionStart = SystemClock.uptimeMillis();
			transitionStarted = false;
		}
		if (pageContext.message != null) {
			pageContext.message.forceUpdate = true;
		}

		LinkHandler linkHandler = pageContext.cell;
		ChatMessageCellHost delegate = pageContext.cellHost;
		if (hostView != null && linkHandler != null && delegate != null) {
			boolean visible = false;
			// The visibility check runs only for a changed height with no cached content inside a
			// RecyclerView. The cell counts as visible if it overlaps the list area between its
			// top and bottom padding.
			if (heightChanged && !hasCachedContent() &&
					linkHandler.getParent() instanceof RecyclerView) {
				View chatListView = (View) linkHandler.getParent();
				visible = linkHandler.getBottom() > chatListView.getPaddingTop() &&
						linkHandler.getTop() < chatListView.getHeight() - chatListView.getPaddingBottom();
			}
			if (animate) {
				delegate.animateHeightChange(linkHandler, visible, visible);
			} else {
				delegate.updateHeight(linkHandler, visible, visible);
			}
		} else if (hostView != null) {
			hostView.requestLayout();
		}
	}

	/**
	 * Re-checks the height. On screen it goes through {@link #updateLayoutHeight}; off screen the
	 * new height is applied without animation and a message update is forced.
	 */
	public final void refreshWhenDetached(String reason) {
		if (hostView != null) {
			// Once the on-screen widget has rendered a height, the stored height is kept.
			if (widget != null && widget.renderedHeight > 0) return;
			if (computeHeight() != embedHeight)
				updateLayoutHeight("on screen: " + reason, false);
			return;
		}
		int height = computeHeight();
		if (height == embedHeight) return;
		int previousHeight = embedHeight;
		String prevState = layoutState;
		embedHeight = height;
		layoutState = TweakWidgetRegistry.getHeightSource(embedBlock.url, widget, getEmbedWidth());
		if (BuildVars.LOGS_ENABLED) logSizeChange(previousHeight, "away: " + reason, prevState, false);
		PageContext pageContext = page;
		pageContext.invalidateLayout();
		if (pageContext.message != null) pageContext.message.forceUpdate = true;
		// Tells the next attachWidget to post a view update.
		needsForceUpdate = true;
	}

	public final void logSizeChange(int prevHeight, String reason, String prevLayoutState, boolean animate) {
		if (!BuildVars.LOGS_ENABLED) return;

		// Ms since attach, or -1 when not attached, which becomes "not running" in the log line.
		long runningMs = attached ? SystemClock.uptimeMillis() - attachTime : -1;
		long touchedMsAgo = renderer != null && renderer.lastTouchTime != 0l ?
				SystemClock.uptimeMillis() - renderer.lastTouchTime : -1;
		String sessionInfo;
		if (widget != null) {
			sessionInfo = ", session " + widget.id + (widget.cachedSnapshot != null ? " (snapshot)" : "") +
					(widget.loader == null || !widget.loader.scriptsReleased ? ", scripts held" : "");
		} else {
			sessionInfo = ", no widget yet";
		}
		androidx.media3.common.util.MiscHelpers.logWithSuffix(
				new StringBuilder("widget height " + embedBlock.url.substring(10) + ": " + reason + ", " +
						Math.round(prevHeight / AndroidUtilities.density) + " (" + prevLayoutState + ")"
						+ " -> " + Math.round(embedHeight / AndroidUtilities.density) + " (" + layoutState + ")" +
						", width " + Math.round(getEmbedWidth() / AndroidUtilities.density) +
						(animate ? ", animated" : "") +
						(hostView != null ? ", on screen" : ", off screen") +
						(runningMs >= 0 ? com.applovin.impl.adview.LayoutHelpers.numberBetween(runningMs, ", running ", " ms") : ", not running") +
						sessionInfo),
				touchedMsAgo >= 0 && touchedMsAgo < 5000 ?
						com.applovin.impl.adview.LayoutHelpers.numberBetween(touchedMsAgo, ", touched ", " ms ago") : "");
	}

	/**
	 * A session with a rendered height decides on its own. Otherwise the first frame queued for
	 * the widget's key must carry a nonzero third value; an empty queue, or a frame with fewer
	 * than three values, gives false.
	 */
	public final boolean hasCachedContent() {
		String url = embedBlock.url;
		TweakWidgetSession session = widget;
		if (session != null && session.renderedHeight > 0)
			return session.hasContent;
		TweakWidget state = TweakWidgetRegistry.hasWidget(url) ? (TweakWidget) TweakWidgetRegistry.widgets.get(url) : null;
		TweakFrameQueue queue = state != null ? (TweakFrameQueue) TweakWidgetRegistry.frameQueues.get(state.getKey()) : null;
		if (queue != null) {
			// Looks at the third value of the first queued frame.
			boolean firstHasContent;
			// The emptiness check and both indexed reads happen under one lock, so they all see
			// the same first frame.
			synchronized (queue) {
				firstHasContent = !queue.frames.isEmpty() && ((int[]) queue.frames.get(0)).length > 2
						&& ((int[]) queue.frames.get(0))[2] != 0;
			}
			if (firstHasContent) {
				return true;
			}
		}
		return false;
	}

	public final int computeHeight() {
		// Depends on the current width, so a width change alone can make it differ from
		// embedHeight.
		return TweakWidgetRegistry.getHeight(embedBlock.url, widget, getEmbedWidth());
	}

	public final float getClipBottom() {
		return padding.top + bottomY;
	}

	public final float getRightEdge() {
		// Left padding shifted by scrollOffset, plus the full embed width.
		int left = padding.left - scrollOffset;
		return getEmbedWidth() + left;
	}

	@Override
	public final BaseCell[] getCells() {
		return blockCells;
	}

	@Override
	public final void onContentChanged() {
		TweakSnapshot snapshot = widget == null ? null : widget.getSnapshot();
		TweakBlockList blocks = snapshot == null ? null : snapshot.blocks;
		if (blocks != blockList) {
			blockList = blocks;
			if (blocks != null) {
				blockCells = new BaseCell[blocks.items.size()];
				for (int i = 0; i < blockCells.length; i++) {
					blockCells[i] = new TweakBlockCell(this, (TweakBlock) blocks.items.get(i));
				}
			} else {
				blockCells = null;
			}
			page.invalidateLayout();
		}
		if (hostView != null) {
			hostView.invalidate();
		}
	}

	@Override
	public final boolean isActive() {
		// Requires a ready renderer on an attached layout whose low two flag bits are not 2, and
		// that is either animating or has a frame pending.
		return renderer != null && attached && renderer.ready &&
				(renderer.flags & 3) != 2 && (renderer.animating || renderer.hasPendingFrame());
	}

	@Override
	public final void onAttach() {
		if (widget == null) widget = TweakWidgetRegistry.getSession(embedBlock.url);
		if (widget == null) return;
		if (renderer == null) renderer = new EmbedRenderer(this, AndroidUtilities.density);

		TweakWidget state = (TweakWidget) TweakWidgetRegistry.widgets.get(embedBlock.url);
		if (state != null) {
			if (!state.layouts.contains(this)) state.layouts.add(this);
			// A layout that is not chosen keeps a reset renderer bound to the session and does not
			// attach.
			if (TweakWidgetRegistry.pickActive(state.layouts) != this) {
				renderer.reset();
				renderer.session = widget;
				renderer.hasSession = widget != null;
				return;
			}
			// Taking over from another attached layout detaches it first and rebinds its reset
			// renderer, so the two never drive the widget together.
			EmbedLayout old = state.activeLayout;
			state.activeLayout = this;
			if (old != null && old != this && old.attached && old.renderer != null) {
				old.detachWidget();
				old.renderer.reset();
				old.renderer.session = old.widget;
				old.renderer.hasSession = old.widget != null;
				if (old.hostView != null) old.hostView.invalidate();
			}
		}
		attachWidget();
	}

	@Override
	public final void onDetach() {
		if (renderer == null) return;
		detachWidget();
		renderer.reset();
		TweakWidget state = (TweakWidget) TweakWidgetRegistry.widgets.get(embedBlock.url);
		if (state != null) {
			state.layouts.remove(this);
			if (state.activeLayout == this) {
				state.activeLayout = TweakWidgetRegistry.pickActive(state.layouts);
				if (state.activeLayout != null && !state.activeLayout.attached && state.activeLayout.hostView != null &&
						state.activeLayout.renderer != null && state.activeLayout.widget != null) {
					state.activeLayout.renderer.reset();
					state.activeLayout.attachWidget();
					state.activeLayout.hostView.invalidate();
				}
			}
		}
	}

	@Override
	public final void draw(Canvas canvas) {
		if (renderer == null) return;
		ActionBarDelegate resourcesProvider = page.cell != null ?
				page.cell.getResourcesProvider() : null;
		// The theme is sent to the widget only when the colour scheme changes; the scheme is then
		// recomputed with a freshly fetched provider.
		if (cachedColorScheme != TweakThemeHelper.getColorScheme(page.isOutgoing(), resourcesProvider)) {
			ActionBarDelegate provider = page.cell != null ? page.cell.getResourcesProvider() : null;
			cachedColorScheme = TweakThemeHelper.getColorScheme(page.isOutgoing(), provider);
			widget.setTheme(TweakThemeHelper.getTheme(page.isOutgoing(), provider));
		}
		// Zero for full-bleed blocks, otherwise sidePadding minus 2dp clamped to between 0 and the
		// base margin: sidePadding 10px with dp(2)=4 and a margin of 18 gives 6.
		scrollOffset = isFullBleed() ? 0 : Math.max(0, Math.min(getBaseMargin(),
				page.sidePadding - AndroidUtilities.dp(2)));

		int availableWidth = getEmbedWidth();
		float topPadding = 0, topPaddingNoBg = 0, bottomY = embedHeight;
		// Transition parameters are fetched only while a transition is being tracked.
		TransitionParams transitionParams = transitionStart != 0 && page.cell != null ?
				page.cell.getTransitionParams() : null;
		if (transitionParams == null || !transitionParams.animateChange) {
			// Tracking stops once an animation has been applied or 250 ms have passed without one.
			if (transitionParams != null && (transitionStarted ||
					SystemClock.uptimeMillis() - transitionStart > 250)) {
				transitionStart = 0;
				transitionStarted = false;
			}
		} else {
			transitionStarted = true;
			topPadding = transitionParams.deltaTop;
			bottomY += transitionParams.deltaBottom;
			topPaddingNoBg = hasCachedContent() ?
					transitionParams.deltaBottom : transitionParams.deltaTop;
		}
		// Cached content is shifted by the gap between the applied and current heights: 300
		// against 280 moves it down 20px.
		if (hasCachedContent()) {
			topPaddingNoBg += embedHeight - computeHeight();
		}
		this.bottomY = bottomY;

		canvas.save();
		canvas.translate(-scrollOffset, 0);
		clipPath.rewind();
		// Bubble corner radius for outer corners, at most 3dp for the inner ones.
		int largeRadiusPx = AndroidUtilities.dp(ChatPreferences.bubbleRadius > 2 ? ChatPreferences.bubbleRadius - 2 : ChatPreferences.bubbleRadius);
		int smallRadiusPx = Math.min(AndroidUtilities.dp(3), largeRadiusPx);
		boolean messageLeft = false;
		// The condition reduces to outgoing or not pinned to the top, for full-width blocks with
		// nothing above them.
		messageLeft = fullWidth && !page.hasContentAbove() && ((!page.isOutgoing() && !page.isPinnedTop()) || page.isOutgoing());
		float leftTop = messageLeft ? largeRadiusPx : smallRadiusPx;
		boolean messageRight = false;
		messageRight = fullWidth && !page.hasContentAbove() && (!page.isOutgoing() || !page.isPinnedTop());
		float rightTop = messageRight ? largeRadiusPx : smallRadiusPx;
		cornerRadii[1] = cornerRadii[0] = leftTop;
		cornerRadii[3] = cornerRadii[2] = rightTop;
		float rightBottom = animatingCorners && page.isOutgoing() ? largeRadiusPx : smallRadiusPx;
		float leftBottom = animatingCorners && !page.isOutgoing() ? largeRadiusPx : smallRadiusPx;
		cornerRadii[5] = cornerRadii[4] = rightBottom;
		cornerRadii[7] = cornerRadii[6] = leftBottom;
		AndroidUtilities.rectTmp.set(0, topPadding, availableWidth, bottomY);
		clipPath.addRoundRect(AndroidUtilities.rectTmp, cornerRadii, Path.Direction.CW);
		canvas.clipPath(clipPath);
		// The shift comes after clipping, so the clip stays in layout coordinates while the
		// content moves.
		canvas.translate(0, topPaddingNoBg);
		// A true result means the renderer wants another frame, so the next frame's redraw is
		// scheduled.
		if (renderer.draw(canvas, availableWidth) && hostView != null) {
			hostView.postInvalidateOnAnimation();
		}
		canvas.restore();
	}

	@Override
	public final boolean onTouch(MotionEvent event) {
		if (renderer != null && attached) {
			TweakWidget scriptState = TweakWidgetRegistry.hasWidget(embedBlock.url) ?
					(TweakWidget) TweakWidgetRegistry.widgets.get(embedBlock.url) : null;
			// While the widget's popup is open, touches are not handled here.
			boolean popupOpen = scriptState != null && scriptState.popupOpen;
			if (!popupOpen) {
				event.offsetLocation(scrollOffset, 0);
				try {
					return renderer.onTouch(event);
				} finally {
					// The shift is undone in finally, so other handlers see the original
					// coordinates even if the renderer throws.
					event.offsetLocation(-scrollOffset, 0);
				}
			}
		}
		return false;
	}

	@Override
	public final void onLongPress() {
		if (page.cell != null && page.cell.delegate != null) {
			LinkHandler linkHandler = page.cell;
			try {
				// A failure to play haptic feedback is ignored so the long press is still
				// delivered.
				linkHandler.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
			} catch (Exception ignored) {
			}
			linkHandler.delegate.didLongPress(linkHandler, linkHandler.lastTouchX, linkHandler.lastTouchY);
		}
	}

	@Override
	public final void onCursorChanged(String cursor) {
		// Pointer cursors are set only on API 24 and above.
		if (hostView != null && Build.VERSION.SDK_INT >= 24) {
			CursorHelper.setCursor(hostView, cursor);
		}
	}

	@Override
	public final void onLayoutChanged() {
		// Cancelled first so only one poll is ever pending.
		AndroidUtilities.cancelRunOnUIThread(pollRunnable);
		if (!loaded) {
			TweakWidgetLoader scriptLoader = widget.loader;
			TweakSnapshot scriptSnapshot = scriptLoader != null ? scriptLoader.result : null;
			// Until the loader's snapshot is complete or the loader is ready, this checks again
			// every 1500 ms.
			if (scriptSnapshot == null || !scriptSnapshot.complete && !scriptLoader.ready) {
				AndroidUtilities.runOnUIThreadDelayed(1500, pollRunnable);
				return;
			}
			loaded = true;
			// Loading restarts the settle window used below.
			attachTime = SystemClock.uptimeMillis();
			if (computeHeight() != embedHeight)
				updateLayoutHeight("on screen, loaded", true);
			return;
		}
		// During the first 1500 ms after attach or load, checks are pushed back by 200 ms each, so
		// a burst of layout changes leads to one later height update.
		if (SystemClock.uptimeMillis() - attachTime < 1500) {
			AndroidUtilities.runOnUIThreadDelayed(200, pollRunnable);
			return;
		}
		if (computeHeight() != embedHeight)
			updateLayoutHeight("on screen", true);
	}

	public final void attachWidget() {
		// Expects a non-null widget. Width and theme are sent before the renderer is bound, and
		// the renderer is reset and rebound only when its session differs.
		attached = true;
		attachTime = SystemClock.uptimeMillis();
		TweakWidgetLoader scriptLoader = widget.loader;
		TweakSnapshot scriptSnapshot = scriptLoader != null ? scriptLoader.result : null;
		loaded = scriptSnapshot != null && (scriptSnapshot.complete || scriptLoader.ready);
		widget.setWidth(getEmbedWidth());

		ActionBarDelegate resourcesProvider = page.cell != null ? page.cell.getResourcesProvider() : null;
		cachedColorScheme = TweakThemeHelper.getColorScheme(page.isOutgoing(), resourcesProvider);
		widget.setTheme(TweakThemeHelper.getTheme(page.isOutgoing(), resourcesProvider));

		if (renderer.session != widget) {
			renderer.reset();
			renderer.session = widget;
			if (widget != null) {
				widget.renderer = renderer;
				widget.setDensity(renderer.density);
			}
		}
		renderer.setActive(true);
		TweakWidget attachedState = (TweakWidget) TweakWidgetRegistry.widgets.get(embedBlock.url);
		if (attachedState != null) attachedState.layout = this;
		TweakWidgetRegistry.attach(widget);

		// The pending flag is cleared even when no update is posted. The update is posted when a
		// forced update is still pending or the height is stale.
		boolean updateView = needsForceUpdate && page.message != null && page.message.forceUpdate;
		needsForceUpdate = false;
		if (updateView || computeHeight() != embedHeight) {
			AndroidUtilities.runOnUIThread(new androidx.media3.exoplayer.audio.AttachedLayoutUpdate(20, this, updateView));
		}
	}

	public final void detachWidget() {
		// Does nothing if not attached, so extra calls are harmless.
		if (!attached) return;
		attached = false;
		AndroidUtilities.cancelRunOnUIThread(pollRunnable);
		renderer.setActive(false);
		renderer.reset();
		if (widget != null) TweakWidgetRegistry.detach(widget);
	}

	/**
	 * A single instance, so cancelRunOnUIThread can remove any pending copy.
	 */
	public final PollRunnable pollRunnable = new PollRunnable(this, 18);

}
