/*
 * Runs one of many small deferred tasks against a single target object, choosing the task by an
 * integer type fixed at construction; each branch casts the target to the class it expects. Most
 * branches are self-rescheduling loops. They repost this same instance to the UI thread, a view's
 * animation frame or a handler until a flag on the target turns off, so they are stopped by
 * clearing that flag. Type 13 delegates to renderFrame, which draws the paint canvas through
 * OpenGL ES and swaps buffers. Type 0 runs the text-apply code placed after the switch.
 */
package org.telegram.ui.Components.Premium.boosts;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.opengl.GLES20;
import android.os.SystemClock;
import android.view.TextureView;

import ir.ilmili.telegraph.datetimepicker.time.RadialPickerLayout;
import ir.ilmili.telegraph.patternview.PatternLockController;

import java.nio.FloatBuffer;
import java.util.ArrayList;

import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.camera.CameraView;
import org.telegram.ui.Components.Paint.Views.PaintEntityView;
import org.telegram.ui.Components.Paint.Views.PaintTextView;
import org.telegram.ui.Components.BlurBuffers;
import org.telegram.ui.Stories.StoryPlaybackController;
import org.telegram.ui.Stories.StoryHighlightView;
import org.telegram.ui.Stories.StoryPlayerDelegate;
import org.telegram.ui.Stories.StoryTapState;
import org.telegram.ui.Stories.recorder.StoryEntitiesContainer;
import org.telegram.ui.Stories.StoryPlayerView;
import org.telegram.ui.Wallet.TiltSensorState;
import org.telegram.ui.Wallet.ContactsController;
import org.telegram.ui.Wallet.ParallaxCardView;
import org.telegram.ui.Wallet.WalletSocketClient;
import org.telegram.ui.Components.DeferredAction;
import org.telegram.ui.web.WebRunnable;
import org.telegram.utils.twidget.TweakWidgetRegistry;
import mathutil.LayoutMath;
import glrender.EraserBrush;
import glrender.GlPaintView;
import glrender.GlRenderer;
import glrender.GlShader;
import glrender.PaintCanvas;
import glrender.PaintLayer;
import drawing.ConfiguredDrawableSource;
import drawing.DrawableLoadException;
import drawing.DrawableSource;
import drawing.GlUtils;
import drawconfig.SourceConfig;
import drawconfig.SourceOptionsConfig;
import ids.IdIterator;
import preload.DrawablePreloadTask;
import videopreview.PreviewState;
import videopreview.VideoPreviewController;
import scanner.CameraScanner;
import scanresult.ScanResult;
import tasks.ResultRunnable;

public final class BoostRunnable implements Runnable {
    /**
     * Selects the branch of run; any value outside 0 to 13 takes the default camera-scan branch.
     */
    public final int type;
    /**
     * Cast to a different class in every branch, so a type that does not match the target fails
     * with ClassCastException when run executes, not at construction.
     */
    public final Object target;

    public BoostRunnable(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    // Draws one frame of the paint canvas and presents it.
    private final void renderFrame() {
        // Nothing is drawn until the renderer is ready and its view alive; the EGL context is made
        // current first because every following GL call acts on the current context.
        GlRenderer renderer = (GlRenderer) this.target;
        if (!renderer.ready || renderer.view.destroyed) {
            return;
        }
        GlRenderer.makeCurrent(renderer);
        // Binding framebuffer 0 targets the window surface; clearing the color buffer to an
        // all-zero color leaves transparent pixels wherever no pass draws.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, renderer.width, renderer.height);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        PaintCanvas canvas = renderer.view.canvas;
        // Without a shader map no pass runs, but the cleared frame is still swapped, so the view
        // shows transparency.
        if (canvas.shaders != null) {
            // The video blur pass is drawn first, so the layer passes below blend over it.
            if (canvas.videoTexture != null && canvas.videoBlur != null && canvas.videoBlurEnabled) {
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
                GlShader blurShader = (GlShader) canvas.shaders.get("videoBlur");
                if (blurShader != null) {
                    GLES20.glUseProgram(blurShader.program);
                    GLES20.glUniformMatrix4fv(blurShader.getUniform("mvpMatrix"), 1, false, FloatBuffer.wrap(canvas.projection));
                    GLES20.glUniform1f(blurShader.getUniform("flipy"), 0.0f);
                    GLES20.glUniform1i(blurShader.getUniform("texture"), 0);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                    // Unit 0 holds the video texture with linear minification; unit 1 gets the third
                    // blurred texture from blurBuffers, or -1 when the blur has no buffers.
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, canvas.videoTexture.getTextureId());
                    GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
                    GLES20.glUniform1i(blurShader.getUniform("blured"), 1);
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                    BlurBuffers blurBuffers = canvas.videoBlur.blurBuffers;
                    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, blurBuffers != null ? blurBuffers.textureIds[2] : -1);
                    // Only while an eraser stroke is in progress does the stroke texture go to
                    // unit 2 as the mask; otherwise eraser is 0 and unit 2 is not bound here.
                    if (canvas.activeStroke != null && (canvas.brush instanceof EraserBrush)) {
                        GLES20.glUniform1f(blurShader.getUniform("eraser"), 1.0f);
                        GLES20.glUniform1i(blurShader.getUniform("mask"), 2);
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, canvas.getStrokeTexture());
                    } else {
                        GLES20.glUniform1f(blurShader.getUniform("eraser"), 0.0f);
                    }
                    // Blend factors ONE, ZERO overwrite the destination instead of mixing with the
                    // cleared color.
                    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ZERO);
                    // Attribute 0 takes positions and attribute 1 texture coordinates, each two
                    // floats with an 8-byte stride; the draw is a four-vertex triangle strip forming
                    // the quad.
                    GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 8, canvas.vertexBuffer);
                    GLES20.glEnableVertexAttribArray(0);
                    GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 8, canvas.textureBuffer);
                    GLES20.glEnableVertexAttribArray(1);
                    // The blur object's lock is held only around the draw call, so the blurred
                    // texture is not read while other code synchronized on the same lock is
                    // running.
                    synchronized (canvas.videoBlur.lock) {
                        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                    }
                }
            }
            // Exactly one of three paths draws the current content: the live stroke, a pending
            // layer, or a plain blit of the committed layer texture.
            if (canvas.activeStroke != null) {
                // The stroke alpha drops by half of each progress value; switchProgress 0.4 and
                // clearProgress 0 give 1 - 0.2 - 0 = 0.8.
                canvas.renderStroke(canvas.getStrokeTexture(), canvas.activeStroke, 1.0f - (canvas.switchProgress * 0.5f) - (canvas.clearProgress * 0.5f));
            } else if (canvas.pendingLayer != null) {
                canvas.renderLayer(canvas.getLayerTexture(), canvas.getStrokeTexture(), canvas.pendingLayer, 1.0f);
            } else {
                int layerTexture = canvas.getLayerTexture();
                // If the layer texture is 0 or the chosen shader is missing, this path draws
                // nothing.
                GlShader blitShader = (GlShader) canvas.shaders.get(canvas.masking ? "maskingBlit" : "blit");
                if (layerTexture != 0 && blitShader != null) {
                    GLES20.glUseProgram(blitShader.program);
                    GLES20.glUniformMatrix4fv(blitShader.getUniform("mvpMatrix"), 1, false, FloatBuffer.wrap(canvas.projection));
                    GLES20.glUniform1f(blitShader.getUniform("alpha"), 1.0f);
                    if (canvas.masking) {
                        // The bindings cross: sampler texture reads unit 1, which holds
                        // maskTexture, and sampler mask reads unit 0, which holds the layer
                        // texture; preview 0.4 is passed to the shader unchanged.
                        GLES20.glUniform1i(blitShader.getUniform("texture"), 1);
                        GLES20.glUniform1i(blitShader.getUniform("mask"), 0);
                        GLES20.glUniform1f(blitShader.getUniform("preview"), 0.4f);
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, layerTexture);
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, canvas.maskTexture.getTextureId());
                    } else {
                        GLES20.glUniform1i(blitShader.getUniform("texture"), 0);
                        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
                        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, layerTexture);
                    }
                    // ONE, ONE_MINUS_SRC_ALPHA is premultiplied-alpha blending, so the layer
                    // is composed over the video pass instead of replacing it.
                    GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
                    GLES20.glVertexAttribPointer(0, 2, GLES20.GL_FLOAT, false, 8, canvas.vertexBuffer);
                    GLES20.glEnableVertexAttribArray(0);
                    GLES20.glVertexAttribPointer(1, 2, GLES20.GL_FLOAT, false, 8, canvas.textureBuffer);
                    GLES20.glEnableVertexAttribArray(1);
                    GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
                    GlUtils.checkError();
                }
            }
            int previousTexture = canvas.previousTexture;
            // While layers switch, the previous layer is drawn on top with alpha
            // switchProgress*0.5 + clearProgress*0.5; with 0.4 and 0 that gives 0.2, which adds up
            // with the 0.8 of the live stroke to 1.
            if (previousTexture != 0 && canvas.previousLayer != null && canvas.switchProgress > 0.0f) {
                int strokeTexture = canvas.getStrokeTexture();
                PaintLayer previousLayer = canvas.previousLayer;
                float halfSwitch = canvas.switchProgress * 0.5f;
                canvas.renderLayer(previousTexture, strokeTexture, previousLayer, halfSwitch + (canvas.clearProgress * 0.5f));
            }
        }
        // Blending is reset to premultiplied mode after the passes, whichever blend state the last
        // pass left behind.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        // The swap comes only after every pass, so a partly drawn frame is never presented.
        renderer.egl.eglSwapBuffers(renderer.eglDisplay, renderer.eglSurface);
        GlPaintView paintView = renderer.view;
        // The view's flag makes the UI-thread notification (WebRunnable type 14) fire once per
        // view; the renderer's firstFrameDrawn flag is set separately.
        if (!paintView.firstFrameNotified) {
            paintView.firstFrameNotified = true;
            AndroidUtilities.runOnUIThread(new WebRunnable(this, 14));
        }
        if (!renderer.firstFrameDrawn) {
            renderer.firstFrameDrawn = true;
        }
    }

    @Override
    public final void run() {
        // Each case returns on its own except 0, which breaks out to the dialog code after the
        // switch.
        switch (this.type) {
            case 0:
                break;
            case 1:
                StoryPlayerView playerView = (StoryPlayerView) this.target;
                // The playback hold is lifted only when the player view is still attached and
                // active; otherwise the call does nothing and the hold stays.
                if (playerView.attachedToWindow && playerView.active) {
                    StoryPlaybackController playbackController = ((StoryPlayerDelegate) playerView.delegate).playbackController;
                    playbackController.holdPlayback = false;
                    playbackController.updatePlayback();
                    return;
                }
                return;
            case 2:
                ((StoryTapState) this.target).pending = false;
                return;
            case 3:
                StoryHighlightView highlightView = (StoryHighlightView) this.target;
                // The highlight is cleared and the view invalidated, so it disappears on the next
                // draw.
                highlightView.highlighted = false;
                highlightView.invalidate();
                return;
            case 4:
                PaintEntityView entityView = ((StoryEntitiesContainer) this.target).selectedEntity;
                // Only a selected text entity is handled; any other entity, or none, is ignored.
                if (entityView instanceof PaintTextView) {
                    ((PaintTextView) entityView).getEditText();
                    return;
                }
                return;
            case 5:
                WalletSocketClient socketClient = (WalletSocketClient) this.target;
                // Heartbeat loop: it runs only while the client is running, connected and has a
                // socket, and each pass either fails the connection or sends a ping and
                // reschedules 15 seconds later on the UI thread.
                if (socketClient.running && socketClient.connected) {
                    if (socketClient.socket == null) {
                        return;
                    }
                    // elapsedRealtime keeps counting through sleep; with the last pong 20 s ago a
                    // ping is sent, and if no pong arrives the next pass sees 35 s and fails the
                    // connection.
                    if (SystemClock.elapsedRealtime() - socketClient.lastPongTime >= 30000) {
                        socketClient.fail("heartbeat timed out");
                        return;
                    }
                    socketClient.log("sending ping; last pong " + (SystemClock.elapsedRealtime() - socketClient.lastPongTime) + " ms ago");
                    socketClient.send("{\"operation\":\"ping\",\"id\":\"heartbeat\"}");
                    // Reposting this same instance keeps the loop alive; once running or connected
                    // is false the loop ends at its next pass.
                    AndroidUtilities.runOnUIThreadDelayed(15000L, this);
                    return;
                }
                return;
            case 6:
                ContactsController contactsController = (ContactsController) this.target;
                // Animation loop: it steps the animation and reposts on the list's next animation
                // frame until animating turns false, and does nothing if the list or adapter is
                // gone.
                if (contactsController.listView != null && contactsController.adapter != null) {
                    contactsController.updateAnimation();
                    if (contactsController.animating) {
                        contactsController.listView.postOnAnimation(this);
                        return;
                    }
                    return;
                }
                return;
            case 7:
                ParallaxCardView cardView = (ParallaxCardView) this.target;
                TiltSensorState tiltState = cardView.tiltState;
                // Tilt parallax loop: it runs once per animation frame while animating is set.
                if (!cardView.animating) {
                    return;
                }
                long nanoTime = System.nanoTime();
                float elapsed = 0.0f;
                float tiltY = 0.0f;
                if (tiltState.available) {
                    long lastTime = tiltState.lastFrameTime;
                    // The first sensor frame only records a timestamp, so elapsed stays 0 and the
                    // smoothed values are untouched.
                    if (lastTime == 0) {
                        tiltState.lastFrameTime = nanoTime;
                    } else {
                        float rawY = tiltState.rawY;
                        float smoothY = tiltState.smoothY;
                        float rawX = tiltState.rawX;
                        float smoothX = tiltState.smoothX;
                        // Frame time in seconds, clamped to 0..0.1 so a long pause cannot jump the
                        // smoothing; a 16 ms frame gives 0.016.
                        elapsed = Math.min(0.1f, Math.max(0.0f, (((float) (nanoTime - lastTime)) * 1.0E-9f)));
                        tiltState.lastFrameTime = nanoTime;
                        // Smoothing starts only once the events span one second (1e9 ns) from
                        // startTime; the factor 1 - e^(-elapsed) is about 0.0159 for a 16 ms
                        // frame.
                        if (tiltState.lastEventTime - tiltState.startTime >= 1000000000) {
                            float factor = 1.0f - (float) Math.exp(-elapsed / 1.0f);
                            tiltState.smoothX = LayoutMath.approach(rawX, smoothX, factor, smoothX);
                            tiltState.smoothY = LayoutMath.approach(rawY, smoothY, factor, smoothY);
                        }
                    }
                }
                // The X offset is raw minus smoothed tilt, so a held angle fades toward 0 as
                // smoothing catches up; it is bounded to ±15, and is 0 when no sensor is
                // available.
                cardView.targetX = tiltState.available ? Math.max(-15.0f, Math.min(15.0f, tiltState.rawX - tiltState.smoothX)) : 0.0f;
                cardView.currentX = LayoutMath.approach(cardView.targetX, cardView.currentX, 1.0f, cardView.currentX);
                if (tiltState.available) {
                    tiltY = Math.max(-15.0f, Math.min(15.0f, tiltState.rawY - tiltState.smoothY));
                }
                // Y is scaled by 1.5 before clamp with bounds -15 and 15; tiltY 12 becomes 18
                // before that call.
                cardView.currentY = LayoutMath.approach(ParallaxCardView.clamp(tiltY * 1.5f, -15.0f, 15.0f), cardView.currentY, 1.0f, cardView.currentY);
                // Both offsets are scaled by parallaxScale and added to the base position; extraX
                // is added to X only.
                cardView.setParallax((cardView.currentX * cardView.parallaxScale) + cardView.baseX + cardView.extraX, cardView.baseY + (cardView.currentY * cardView.parallaxScale));
                cardView.postOnAnimation(this);
                return;
            case 8:
                // The removal succeeds at most once, so the deferred action runs once; the
                // UI-thread post of this instance is cancelled in case it is still queued.
                if (TweakWidgetRegistry.pendingTasks.remove(this)) {
                    AndroidUtilities.cancelRunOnUIThread(this);
                    ((DeferredAction) this.target).run();
                    return;
                }
                return;
            case 9:
                // Loads queued ids that are not cached yet, taking the first source that yields a drawable.
                while (true) {
                    DrawablePreloadTask task = (DrawablePreloadTask) this.target;
                    long id = -1;
                    boolean hasNext;
                    // The iterator advances under the id set's lock, while cache lookups and
                    // loading run outside it, so the lock is held for one step at a time.
                    synchronized (task.idSet) {
                        IdIterator iterator = task.idIterator;
                        hasNext = iterator.hasNext();
                        if (hasNext) {
                            id = ((Long) iterator.next()).longValue();
                        }
                    }
                    // Cached ids are skipped; when the iterator is exhausted id stays -1 and the
                    // task returns.
                    if (hasNext && task.cache.get(id) != null) {
                        continue;
                    } else if (id == -1) {
                        return;
                    } else {
                        ArrayList<DrawableSource> sources = task.loaders;
                        int size = sources.size();
                        // Sources are tried in order: the first non-null drawable is cached and
                        // ends the search, a null result or DrawableLoadException moves on to the
                        // next source, and an id that no source loads is left uncached.
                        for (int i = 0; i < size; i++) {
                            DrawableSource source = sources.get(i);
                            try {
                                if (source instanceof ConfiguredDrawableSource) {
                                    SourceConfig config = (SourceConfig) ((ConfiguredDrawableSource) source).configRef.get();
                                    // Sources whose config options have flag bit 2 set are
                                    // skipped.
                                    if (config instanceof SourceOptionsConfig && (((SourceOptionsConfig) config).options.flags & 2) != 0) {
                                        continue;
                                    }
                                }
                                Drawable drawable = source.getLoader().load(id);
                                if (drawable == null) {
                                    continue;
                                }
                                task.cache.put(id, drawable);
                                break;
                            } catch (DrawableLoadException ignored) {
                            }
                        }
                    }
                }
            case 10:
                VideoPreviewController previewController = (VideoPreviewController) this.target;
                // Loops the preview between startPosition and endPosition by polling every 33 ms
                // while previewing and playing; with the range 1000..5000, a position of 900 or
                // 5010 seeks back to 1000.
                if (previewController.state != PreviewState.PREVIEWING || previewController.player == null || !previewController.playing) {
                    return;
                }
                long currentPosition = previewController.player.getCurrentPosition();
                long startPosition = previewController.startPosition;
                if (currentPosition < startPosition || currentPosition >= previewController.endPosition) {
                    previewController.player.seekTo(startPosition);
                }
                previewController.timelineView.getClass();
                previewController.handler.postDelayed(this, 33L);
                return;
            case 11:
                RadialPickerLayout radialPickerLayout = (RadialPickerLayout) this.target;
                radialPickerLayout.k.setAmOrPmPressed(radialPickerLayout.u);
                radialPickerLayout.k.invalidate();
                return;
            case 12:
                ((PatternLockController) this.target).resetPattern();
                return;
            case 13:
                renderFrame();
                return;
            // Camera scan loop, used for every type not matched above.
            default:
                CameraScanner cameraScanner = (CameraScanner) this.target;
                CameraView cameraView = cameraScanner.cameraView;
                if (!cameraScanner.scanning || cameraView == null) {
                    return;
                }
                TextureView textureView = cameraView.getTextureView();
                int width = textureView.getWidth();
                int height = textureView.getHeight();
                // Frames are scaled down so that neither side exceeds 720, keeping each side at
                // least 1; 1080x1920 gives the scale min(0.667, 0.375) = 0.375 and a 405x720
                // bitmap.
                if (width > 0 && height > 0) {
                    if (width > 720 || height > 720) {
                        float min = Math.min(720.0f / width, 720.0f / height);
                        width = Math.max(1, (int) (width * min));
                        height = Math.max(1, (int) (height * min));
                    }
                    Bitmap bitmap = cameraScanner.frameBitmap;
                    // The frame bitmap is reused between passes and recreated only when the target
                    // size changes.
                    if (bitmap == null || bitmap.getWidth() != width || cameraScanner.frameBitmap.getHeight() != height) {
                        cameraScanner.frameBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    }
                    try {
                        textureView.getBitmap(cameraScanner.frameBitmap);
                        ScanResult scanResult = CameraScanner.decodeFrame(cameraScanner.frameBitmap, cameraScanner.frameReader, cameraScanner.decodeHints, cameraScanner.scanArea);
                        // A decoded result is posted to the UI thread and ends the loop, since
                        // this pass does not reschedule.
                        if (scanResult != null) {
                            AndroidUtilities.runOnUIThread(new ResultRunnable(this, scanResult, 8));
                            return;
                        }
                    } catch (Throwable th) {
                        FileLog.e(th);
                    }
                }
                // With no result, including a zero-sized view, another pass is scheduled 150 ms
                // later only while scanning is still set.
                if (cameraScanner.scanning) {
                    cameraScanner.handler.postDelayed(this, 150L);
                    return;
                }
                return;
        }
        // Reached only for type 0: applies the dialog's pending text when one is set, and does
        // nothing otherwise.
        BoostTextDialog dialog = (BoostTextDialog) this.target;
        String text = dialog.pendingText;
        if (text != null) {
            BoostTextDialog.applyText(dialog, text);
        }
    }
}
