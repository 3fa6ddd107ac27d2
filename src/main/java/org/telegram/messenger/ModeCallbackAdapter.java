/*
 * Routes callbacks from many listener interfaces to one target object, whose expected type depends
 * on the method called and, for several methods, on the integer mode chosen at construction. Each
 * callback casts target to the type it needs, so the caller must pair mode and target correctly or
 * a ClassCastException follows. In mode 12 the target is a story editor preview: slider, trim and
 * timeline callbacks write into the preview's current edit entry, usually mark it edited, and ask
 * the preview to reapply video, audio or round changes. Mode 6 and the default branch drive slider
 * cells, and mode 4 an animated preview cell. The remaining callbacks ignore mode and act directly
 * on scan hosts, paint views, community fragments, story views or a String array holding a URL.
 */
package org.telegram.messenger;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.telegram.messenger.browser.Browser;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.AttachAlertDelegate;
import org.telegram.ui.Components.PaintViewDelegate;
import org.telegram.ui.Components.PreviewPlayer;
import org.telegram.ui.Components.RLottieDrawable;
import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.Components.SeekDelegate;
import org.telegram.ui.PhotoPaintView;
import org.telegram.ui.PhotoViewer;
import org.telegram.ui.ProfileStoriesAvatarView;
import org.telegram.ui.Stories.ProfileStoriesView;
import org.telegram.ui.ThemeActivity;
import org.telegram.ui.ThemeBrightnessCell;

/**
 * One class implements every listener, so a single instance can be handed to whichever component
 * needs any of these callbacks. Switch-based methods whose mode does not match fall through to an
 * empty default branch instead of throwing, except where the default branch does its own work, as
 * in the slider methods.
 */
public final class ModeCallbackAdapter implements ImageReceiverListener, UrlActionDelegate, DrawableListener,
        org.telegram.ui.Components.SliderDelegate, PaintViewDelegate, qrscan.QrScanDelegate, AttachAlertDelegate,
        org.telegram.ui.Stories.StoryPlaceProvider, panels.PanelListener,
        org.telegram.ui.Stories.recorder.TimelineDelegate, org.telegram.ui.community.CommunityDelegate,
        org.telegram.ui.MediaPickerDelegate, hints.HintDelegate, webscan.ScanOverlayDelegate, SeekDelegate {

    /**
     * Chooses the branch that the switch-based callbacks take. It is final and set by every
     * constructor, so one instance never changes behavior during its life.
     */
    public final int mode;
    /**
     * Object the callbacks act on. It is public and mutable, and the mode-only constructor leaves
     * it null, so any callback that casts and dereferences it throws until a caller assigns it.
     */
    public Object target;

    /**
     * Leaves target null, so the caller must set target before any callback that reads it runs.
     */
    public ModeCallbackAdapter(int mode) {
        this.mode = mode;
    }

    private final void unusedFilterStrength(float value) {}

    private final void unusedDuration(long value) {}

    private final void unusedReset() {}

    private final void unusedDimAmount(float value) {}

    private final void unusedContrast(float value) {}

    private final void unusedSeek(long position, boolean fast) {}

    private final void unusedEntitySelection(boolean select) {}

    private final void unusedSaturation(float value) {}

    private final void unusedTimeOffset(long value) {}

    private final void unusedRoundRemoval() {}

    private final void unusedPlaybackSpeed(float value) {}

    private final void unusedMuted(boolean muted) {}

    private final void unusedZoom(float value) {}

    private final void unusedRefresh() {}

    private final void unusedClose() {}

    private final void unusedItemAlpha(float value, int index) {}

    private final void unusedItemTime(int index, long value) {}

    private final void unusedTrimEnd(float value) {}

    private final void unusedItemSpeed(float value, int index) {}

    private final void unusedHighlight(int type) {}

    private final void unusedVolume(float value) {}

    private final void unusedItemTrimEnd(float value, int index) {}

    private final void unusedImageSet(ImageReceiver receiver, boolean set, boolean thumb, boolean memCache) {}

    private final void unusedDrawableChanged(Drawable drawable, int index) {}

    private final void unusedDrawableUpdated(Drawable drawable, int index) {}

    private final void unusedAnimationReady(ImageReceiver receiver) {}

    @Override
    public void setQrText(String text) {
        // The cast fixes the target type for this callback: a WebAppScanHost, whatever the mode.
        org.telegram.ui.web.WebAppScanHost host = (org.telegram.ui.web.WebAppScanHost) this.target;
        try {
            // The receipt time is stored before the event is built, so it is recorded even when
            // building the JSON payload fails and no event is sent.
            host.qrReceivedTime = System.currentTimeMillis();
            // The scanned text travels as the data field of a qr_text_received event.
            host.sendEvent("qr_text_received", new JSONObject().put("data", text));
        } catch (JSONException e) {
            FileLog.e(e);
        }
    }

    @Override
    public void onPanelOpened() {}

    /**
     * In mode 12, select true focuses the first round video entity in the overlay, and select
     * false clears the selection only when a round video entity is the one selected. All other
     * cases, and all other modes, leave the selection untouched.
     */
    @Override
    public void selectPaintEntity(boolean select) {
        switch (mode) {
            case 12:
                {
                    // The target is cast through StoryPreview to RecorderPreview, so in mode 12 it
                    // must be a RecorderPreview to reach its container.
                    org.telegram.ui.Stories.recorder.RecorderContainer container = ((org.telegram.ui.Stories.recorder.RecorderPreview) (org.telegram.ui.Stories.recorder.StoryPreview) this.target).container;
                    org.telegram.ui.Stories.recorder.EntitiesOverlay overlay = container.entitiesOverlay;
                    // With no entities overlay there is nothing to select or clear, so the call
                    // ends here.
                    if (overlay != null) {
                        org.telegram.ui.Components.Paint.Views.RoundVideoEntityView roundView = null;
                        // Deselecting only happens when the selected entity is a round video, so
                        // an unselect never drops a sticker or text the user picked.
                        if (!select && overlay.getSelectedEntity() instanceof org.telegram.ui.Components.Paint.Views.RoundVideoEntityView) {
                            container.entitiesOverlay.selectEntity(null, true);
                        } else if (select
                                && !(container.entitiesOverlay.getSelectedEntity() instanceof org.telegram.ui.Components.Paint.Views.RoundVideoEntityView)) {
                            // Reached only when select is true and no round entity is selected
                            // yet; if one is already selected, the call falls through to the final
                            // return with no work.
                            ViewGroup entities = container.entitiesOverlay.entitiesView;
                            int j = 0;
                            int i = 0;
                            org.telegram.ui.Components.Paint.Views.RoundVideoEntityView existing;
                            // Scans the children in order, and existing ends as the first
                            // RoundVideoEntityView or null. For children [text, round, sticker] it
                            // stops at index 1.
                            while (true) {
                                if (i >= entities.getChildCount()) {
                                    existing = null;
                                    break;
                                }
                                View childAt = entities.getChildAt(i);
                                if (childAt instanceof org.telegram.ui.Components.Paint.Views.RoundVideoEntityView) {
                                    existing = (org.telegram.ui.Components.Paint.Views.RoundVideoEntityView) childAt;
                                    break;
                                }
                                i++;
                            }
                            // With no round child at all, nothing is selected and the method
                            // returns.
                            if (existing != null) {
                                org.telegram.ui.Stories.recorder.EntitiesOverlay currentOverlay = container.entitiesOverlay;
                                ViewGroup currentEntities = currentOverlay.entitiesView;
                                // The second scan reads the overlay again and finds the same first
                                // round child, which is then made the selected entity.
                                for (; j < currentEntities.getChildCount(); j++) {
                                    View childAt = currentEntities.getChildAt(j);
                                    if (childAt instanceof org.telegram.ui.Components.Paint.Views.RoundVideoEntityView) {
                                        roundView = (org.telegram.ui.Components.Paint.Views.RoundVideoEntityView) childAt;
                                        break;
                                    }
                                }
                                currentOverlay.selectEntity(roundView, true);
                                return;
                            }
                            return;
                        }
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void setFilterStrength(float f) {
        switch (mode) {
            case 12:
                {
                    org.telegram.ui.Stories.recorder.StoryPreview preview = (org.telegram.ui.Stories.recorder.StoryPreview) this.target;
                    org.telegram.ui.Stories.recorder.EditEntry entry = preview.entry;
                    if (entry != null) {
                        entry.filterStrength = f;
                        entry.edited = true;
                        // Filter strength is reapplied through the video path with true, as
                        // contrast and duration are.
                        preview.applyVideoChanges(true);
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void setDimAmount(float f) {
        switch (mode) {
            case 12:
                {
                    org.telegram.ui.Stories.recorder.StoryPreview preview = (org.telegram.ui.Stories.recorder.StoryPreview) this.target;
                    org.telegram.ui.Stories.recorder.EditEntry entry = preview.entry;
                    if (entry != null) {
                        entry.dimAmount = f;
                        entry.edited = true;
                        // Dim amount is reapplied through the audio path, as volume is, not
                        // through the video path used for contrast.
                        preview.applyAudioChanges();
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void setContrast(float f) {
        switch (mode) {
            case 12:
                {
                    org.telegram.ui.Stories.recorder.StoryPreview preview = (org.telegram.ui.Stories.recorder.StoryPreview) this.target;
                    org.telegram.ui.Stories.recorder.EditEntry entry = preview.entry;
                    if (entry != null) {
                        entry.contrast = f;
                        entry.edited = true;
                        preview.applyVideoChanges(true);
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public int getProgressValue() {
        switch (mode) {
            case 6:
                return 0;
            default:
                {
                    org.telegram.ui.Cells.SliderOptions options = ((org.telegram.ui.Cells.StepSliderCell) this.target).options;
                    int steps;
                    if (options == null) {
                        // A cell with no options reports 0 steps.
                        steps = 0;
                    } else {
                        int[] values = options.values;
                        if (values != null) {
                            // With a values table, each gap between neighbouring values is split
                            // into substeps. Values [1, 5, 10] have 2 gaps, so 4 substeps give 8
                            // steps.
                            int segments = values.length - 1;
                            steps = options.substeps * segments;
                        } else {
                            // Without a table, the step count is the plain integer range. Min 0
                            // and max 100 give 100 steps.
                            steps = options.getMax() - options.getMin();
                        }
                    }
                    return steps;
                }
        }
    }

    @Override
    public void resetSelection() {
        switch (mode) {
            // Passing null to selectTrack clears the current timeline track selection.
            case 12:
                ((org.telegram.ui.Stories.recorder.StoryPreview) this.target).selectTrack(null);
                return;
            default:
                return;
        }
    }

    @Override
    public void setSaturation(float f) {
        switch (mode) {
            case 12:
                {
                    org.telegram.ui.Stories.recorder.StoryPreview preview = (org.telegram.ui.Stories.recorder.StoryPreview) this.target;
                    org.telegram.ui.Stories.recorder.EditEntry entry = preview.entry;
                    if (entry != null) {
                        entry.saturation = f;
                        entry.edited = true;
                        // Saturation is reapplied through the round path, as zoom and time offset
                        // are.
                        preview.applyRoundChanges(true);
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void setDurationValue(long duration) {
        switch (mode) {
            case 12:
                {
                    org.telegram.ui.Stories.recorder.StoryPreview preview = (org.telegram.ui.Stories.recorder.StoryPreview) this.target;
                    org.telegram.ui.Stories.recorder.EditEntry entry = preview.entry;
                    if (entry != null) {
                        entry.duration = duration;
                        entry.edited = true;
                        preview.applyVideoChanges(true);
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void seekTo(long position, boolean fast) {
        switch (mode) {
            case 12:
                {
                    org.telegram.ui.Stories.recorder.StoryPreview preview = (org.telegram.ui.Stories.recorder.StoryPreview) this.target;
                    if (!fast) {
                        preview.seekTo(position);
                    } else {
                        PreviewPlayer videoPlayer = preview.videoPlayer;
                        if (videoPlayer != null) {
                            // The video player wins whenever it exists. The timeline is only moved
                            // when there is no video player, and the round player only when there
                            // is neither a video player nor a timeline.
                            videoPlayer.seek(position, true);
                        } else if (preview.hasTimeline()) {
                            preview.timeline.setProgress(position, true);
                        } else {
                            PreviewPlayer roundPlayer = preview.roundPlayer;
                            if (roundPlayer != null) {
                                // The round player is seeked with false, where the video player
                                // above is seeked with true.
                                roundPlayer.seek(position, false);
                            }
                        }
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void setMuted(boolean muted) {
        switch (mode) {
            case 12:
                {
                    org.telegram.ui.Stories.recorder.StoryPreview preview = (org.telegram.ui.Stories.recorder.StoryPreview) this.target;
                    if (preview.hasTimeline()) {
                        preview.timeline.getClass();
                    }
                    // Passes the fixed track id -4 to setTrackMuted, whether or not a timeline is
                    // present.
                    preview.setTrackMuted(-4, muted);
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void hidePaintView() {
        ((org.telegram.ui.Components.Paint.Views.PaintViewBase) this.target).toolsView.setViewHidden(true);
    }

    @Override
    public void removeRoundVideo() {
        switch (mode) {
            case 12:
                {
                    org.telegram.ui.Stories.recorder.StoryPreview preview = (org.telegram.ui.Stories.recorder.StoryPreview) this.target;
                    preview.setRound(null, null, true);
                    org.telegram.ui.Stories.recorder.RecorderContainer container = ((org.telegram.ui.Stories.recorder.RecorderPreview) preview).container;
                    org.telegram.ui.Stories.recorder.StoryPreview otherPreview = container.otherPreview;
                    if (otherPreview != null) {
                        // When there is a second preview it drops its round too, so both previews
                        // stay in step.
                        otherPreview.setRound(null, null, true);
                    }
                    org.telegram.ui.Stories.recorder.EntitiesOverlay overlay = container.entitiesOverlay;
                    if (overlay != null) {
                        // The overlay drops its round entity, matching the previews that were just
                        // cleared.
                        overlay.removeRound();
                    }
                    org.telegram.ui.Stories.recorder.RecorderControls controls = container.controls;
                    if (controls != null) {
                        // The controls are told no round video remains.
                        controls.setHasRoundVideo(false);
                    }
                    org.telegram.ui.Stories.recorder.EditEntry currentEntry = container.currentEntry;
                    if (currentEntry != null) {
                        File file = currentEntry.roundFile;
                        if (file != null) {
                            try {
                                // Any failure while deleting is swallowed, so cleanup carries on
                                // and the field is still cleared. After this, the entry never
                                // points at a file it may no longer have.
                                file.delete();
                            } catch (Exception e) {
                            }
                            container.currentEntry.roundFile = null;
                        }
                        // roundPath is handled on its own because it is a separate field from
                        // roundFile; either, both or neither may be set.
                        if (container.currentEntry.roundPath != null) {
                            try {
                                new File(container.currentEntry.roundPath).delete();
                            } catch (Exception e) {
                            }
                            container.currentEntry.roundPath = null;
                        }
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void fadeInView() {
        org.telegram.ui.Components.Paint.Views.PaintViewBase paintView = (org.telegram.ui.Components.Paint.Views.PaintViewBase) this.target;
        paintView.overlayView.animate().alpha(1.0f).setDuration(320L).setUpdateListener(new anim.AlphaUpdateListener(paintView, 5))
                .setInterpolator(org.telegram.ui.Components.Easings.EASE_OUT);
    }

    @Override
    public void setTrimProgress(float f, boolean fast) {
        switch (mode) {
            case 12:
                {
                    org.telegram.ui.Stories.recorder.StoryPreview preview = (org.telegram.ui.Stories.recorder.StoryPreview) this.target;
                    org.telegram.ui.Stories.recorder.EditEntry entry = preview.entry;
                    if (entry != null) {
                        entry.trimProgress = f;
                        entry.edited = true;
                        PreviewPlayer videoPlayer = preview.videoPlayer;
                        // skip seeking while the duration is still unknown
                        if (videoPlayer != null && videoPlayer.getDuration() != -9223372036854775807L) {
                            // Converts the fraction to a position: f 0.25 on a duration of 20000
                            // seeks to 5000. The cast to long drops any fractional part.
                            preview.seekTo((long) (f * preview.videoPlayer.getDuration()));
                        }
                    }
                    return;
                }
            default:
                ((slider.ProgressListener) this.target).onProgress(Boolean.FALSE, f);
                return;
        }
    }

    @Override
    public void removeScanOverlay(webscan.ScanOverlay overlay) {
        webscan.WebScanFragment fragment = (webscan.WebScanFragment) this.target;
        ViewGroup container = fragment.container;
        if (container != null) {
            // Removes the given view even if it is not the fragment's current overlay.
            container.removeView(overlay);
        }
        // Only a matching reference is cleared, so a newer overlay the fragment already tracks is
        // kept.
        if (fragment.overlay == overlay) {
            fragment.overlay = null;
        }
        webscan.ScanContainerView scanContainer = fragment.scanContainer;
        if (scanContainer != null) {
            // The scan view is shown again once the overlay is gone.
            scanContainer.setScanHidden(false);
        }
    }

    @Override
    public void setTimeOffset(long offset) {
        switch (mode) {
            case 12:
                {
                    org.telegram.ui.Stories.recorder.StoryPreview preview = (org.telegram.ui.Stories.recorder.StoryPreview) this.target;
                    org.telegram.ui.Stories.recorder.EditEntry entry = preview.entry;
                    if (entry != null) {
                        entry.timeOffset = offset;
                        entry.edited = true;
                        preview.applyRoundChanges(true);
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onPanelClosed() {}

    @Override
    public void onStartDragging() {}

    @Override
    public void openUrlFromArgs() {
        BackupUtils.openUrl(((String[]) this.target)[1], null, null, null);
    }

    @Override
    public void setItemAlpha(float f, int index) {
        switch (mode) {
            case 12:
                {
                    org.telegram.ui.Stories.recorder.StoryPreview preview = (org.telegram.ui.Stories.recorder.StoryPreview) this.target;
                    org.telegram.ui.Stories.recorder.EditEntry entry = preview.entry;
                    if (entry != null) {
                        ArrayList items = entry.items;
                        // The write happens only when index lies inside entry.items. On a 3-item
                        // list, index 3 or -1 is silently ignored.
                        if (items != null && index >= 0 && index < items.size()) {
                            ((org.telegram.ui.Stories.recorder.EditEntry) preview.entry.items.get(index)).itemAlpha = f;
                        }
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void showStoriesPage(long dialogId, int index, org.telegram.ui.Stories.StoryOpenCallback callback) {
        ProfileStoriesView storiesView = (ProfileStoriesAvatarView) this.target;
        int instances = ProfileStoriesView.instanceCounter;
        storiesView.updateCircles(true, false);
        callback.run();
    }

    @Override
    public void onSliderPressed(boolean pressed) {}

    @Override
    public void close() {
        ((org.telegram.ui.community.CommunityFragment) this.target).finishFragment();
    }

    @Override
    public void refreshCommunity() {
        org.telegram.ui.community.CommunityFragment fragment = (org.telegram.ui.community.CommunityFragment) this.target;
        emptyview.EmptyStateView emptyView = fragment.emptyView;
        org.telegram.ui.community.CommunityState state = fragment.state;
        emptyView.setShown(state.loaded && state.itemCount == 0, true);
        org.telegram.ui.community.CommunityFragment.getList(fragment).adapter.update(true);
    }

    @Override
    public void didPressedButton(int button, boolean arg, boolean notify, int scheduleDate, int extraFlags, long effectId,
            boolean invert, boolean asDocument, long price) {}

    @Override
    public void didSelectBot(TLRPC.User user) {}

    @Override
    public void doOnIdle(Runnable runnable) {
        NotificationCenter.getInstance(org.telegram.ui.Business.BusinessListFragment.getAccount((org.telegram.ui.Business.BusinessListFragment) this.target)).doOnIdleState(runnable);
    }

    @Override
    public void drawingButtonPressed(int button) {}

    @Override
    public void cancelAction() {
        ThemeKeyMap params = new ThemeKeyMap();
        params.put("canceled", "1");
        BackupUtils.openUrl(urls.FileIo.appendParams(((String[]) this.target)[1], params), null, null, null);
    }

    @Override
    public void markItemHighlighted(int type) {
        switch (mode) {
            case 12:
                {
                    org.telegram.ui.Stories.recorder.Timeline timeline = ((org.telegram.ui.Stories.recorder.StoryPreview) this.target).timeline;
                    if (timeline != null) {
                        ArrayList tracks = timeline.tracks;
                        int size = tracks.size();
                        int i = 0;
                        org.telegram.ui.Stories.recorder.TimelineTrack track;
                        // The index moves on before the type test, so the loop exits with track
                        // pointing at the match. An empty track list returns on the first pass.
                        do {
                            if (i >= size) {
                                return;
                            }
                            Object item = tracks.get(i);
                            i++;
                            track = (org.telegram.ui.Stories.recorder.TimelineTrack) item;
                        } while (track.type != type);
                        // Only the first match is highlighted; later tracks of the same type are
                        // left as they are.
                        track.highlight.set(1.0f, true);
                        timeline.invalidate();
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void setItemSpeed(float f, int index) {
        switch (mode) {
            case 12:
                {
                    org.telegram.ui.Stories.recorder.StoryPreview preview = (org.telegram.ui.Stories.recorder.StoryPreview) this.target;
                    org.telegram.ui.Stories.recorder.EditEntry entry = preview.entry;
                    if (entry != null) {
                        ArrayList items = entry.items;
                        // This uses the same bounds rule as the alpha setter, so an out-of-range
                        // index is dropped silently.
                        if (items != null && index >= 0 && index < items.size()) {
                            ((org.telegram.ui.Stories.recorder.EditEntry) preview.entry.items.get(index)).itemSpeed = f;
                        }
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onAnimationReady(ImageReceiver imageReceiver) {
        switch (mode) {
            case 4:
                ((AnimatedPreviewCell) this.target).setAnimationReady(true);
                return;
            default:
                return;
        }
    }

    @Override
    public CharSequence getContentDescription() {
        switch (mode) {
            case 6:
                // Mode 6 returns a single space, not null.
                return " ";
            default:
                {
                    org.telegram.ui.Cells.StepSliderCell cell = (org.telegram.ui.Cells.StepSliderCell) this.target;
                    CharSequence description;
                    try {
                        StringBuilder builder = new StringBuilder();
                        // An empty or null title is left out, so the text may start with the
                        // value.
                        if (!TextUtils.isEmpty(cell.title)) {
                            builder.append(cell.title);
                        }
                        org.telegram.ui.Cells.SliderOptions options = cell.options;
                        if (options != null) {
                            ValueFormatter formatter = options.formatter;
                            if (formatter != null) {
                                // The second formatter argument is 0 for the current value, -1 for
                                // the minimum and 1 for the maximum.
                                CharSequence current = (CharSequence) formatter.format(cell.value, 0);
                                if (!TextUtils.isEmpty(current)) {
                                    // A comma is added only when something is already in the
                                    // builder, so the text never starts with a separator.
                                    if (builder.length() > 0) {
                                        builder.append(", ");
                                    }
                                    builder.append(current);
                                }
                                CharSequence min = (CharSequence) cell.options.formatter.format(cell.options.getMin(), -1);
                                CharSequence max = (CharSequence) cell.options.formatter.format(cell.options.getMax(), 1);
                                // The range is added only when both ends format to non-empty text.
                                if (!TextUtils.isEmpty(min) && !TextUtils.isEmpty(max)) {
                                    if (builder.length() > 0) {
                                        builder.append(", ");
                                    }
                                    builder.append(min);
                                    builder.append(" \u2013 ");
                                    builder.append(max);
                                }
                            }
                        }
                        // An empty builder yields null, not an empty string.
                        description = builder.length() > 0 ? builder.toString() : null;
                    } catch (Throwable e) {
                        FileLog.e(e);
                        description = cell.title;
                    }
                    return description;
                }
        }
    }

    @Override
    public boolean handleLink(String link, org.telegram.ui.LinkSource source) {
        return false;
    }

    @Override
    public void updateImageState(ImageReceiver imageReceiver, boolean set, boolean thumb, boolean memCache) {
        switch (mode) {
            case 4:
                break;
            default:
                {
                    // The flag lives in an array, so it survives across calls and whoever holds
                    // the same array sees it too.
                    boolean[] started = (boolean[]) this.target;
                    if (set) {
                        RLottieDrawable lottieAnimation = imageReceiver.getLottieAnimation();
                        // A set without a Lottie animation leaves the flag false, so a later set
                        // that has one still gets the restart.
                        if (lottieAnimation != null && !started[0]) {
                            lottieAnimation.setCurrentFrame(0, false);
                            AndroidUtilities.runOnUIThread(new org.telegram.ui.Cells.LottieRestartRunnable(lottieAnimation, 0));
                            started[0] = true;
                        }
                    }
                    break;
                }
        }
    }

    @Override
    public TextureView getTextureView() {
        return null;
    }

    @Override
    public boolean canOpen() {
        return true;
    }

    @Override
    public void openFragment(long j) {
        ((org.telegram.ui.community.CommunityFragment) this.target).presentFragment(org.telegram.ui.ParentFragment.of(j));
    }

    @Override
    public void setPlaybackSpeed(float f) {
        switch (mode) {
            case 12:
                {
                    org.telegram.ui.Stories.recorder.EditEntry entry = ((org.telegram.ui.Stories.recorder.StoryPreview) this.target).entry;
                    if (entry != null) {
                        entry.playbackSpeed = f;
                        entry.edited = true;
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onDismissed(boolean shown) {
        if (!shown) {
            ThemeKeyMap params = new ThemeKeyMap();
            params.put("dismissed", "1");
            BackupUtils.openUrl(urls.FileIo.appendParams(((String[]) this.target)[1], params), null, null, null);
        }
    }

    @Override
    public void onDrawableChanged(Drawable drawable, int index) {
        int currentMode = this.mode;
    }

    @Override
    public void onPanelShown(PanelEvent event) {
        ((org.telegram.ui.Stories.PlaybackController) ((org.telegram.ui.Stories.StoryPeerView) this.target).playback).setPaused(true);
    }

    @Override
    public void onImageCleared() {
        int currentMode = this.mode;
    }

    @Override
    public boolean needEnterComment() {
        return false;
    }

    @Override
    public void openUrl(String url) {
        org.telegram.ui.ActionBar.BaseFragment fragment = (webscan.WebScanFragment) this.target;
        // The link opens only while the fragment has a parent activity; otherwise it is dropped.
        if (fragment.getParentActivity() != null) {
            Browser.openUrl(fragment.getParentActivity(), url);
        }
    }

    @Override
    public void onCameraOpened() {}

    @Override
    public void onDismiss() {
        org.telegram.ui.web.WebAppScanHost host = (org.telegram.ui.web.WebAppScanHost) this.target;
        host.sendEvent("scan_qr_popup_closed", null);
        host.qrPopupShown = false;
    }

    @Override
    public void onUpdate() {
        ((org.telegram.ui.Stories.recorder.WaveformHolder) this.target).view.invalidate();
    }

    @Override
    public void onWallpaperSelected(Object object) {}

    @Override
    public void openAvatarsSearch() {}

    @Override
    public boolean populateHolder(long dialogId, int position, int storyId, int type,
            org.telegram.ui.Stories.StoryTransitionHolder holder) {
        // Both images are cleared first, so a holder that is reused never keeps images from an
        // earlier call.
        holder.avatarImage = null;
        holder.storyImage = null;
        ProfileStoriesAvatarView storiesView = (ProfileStoriesAvatarView) this.target;
        ArrayList circles = storiesView.circles;
        // Below 0.2 expansion the avatar stands in. expandProgress 0.1 uses the avatar, while 0.5
        // searches the circles.
        if (storiesView.expandProgress < 0.2f) {
            holder.avatarImage = ProfileStoriesView.getAvatarView(storiesView).getImageReceiver();
            holder.storyImage = null;
            holder.view = ProfileStoriesView.getAvatarView(storiesView);
            holder.clipTop = 0.0f;
            // The clip runs from 0 to the full display height.
            holder.clipBottom = AndroidUtilities.displaySize.y;
            holder.clipParent = (View) storiesView.getParent();
            holder.params = storiesView.avatarParams;
            holder.isAvatar = true;
            return true;
        }
        int i = 0;
        ImageReceiver imageReceiver;
        org.telegram.ui.Stories.StoryCircle neighbor;
        org.telegram.ui.Stories.StoryCircle circle;
        while (true) {
            if (i >= circles.size()) {
                imageReceiver = null;
                circle = null;
                neighbor = null;
                break;
            }
            circle = (org.telegram.ui.Stories.StoryCircle) circles.get(i);
            // A circle qualifies only when its progress has reached 1 and its storyId matches.
            if (!(circle.progress >= 1.0f) || circle.storyId != storyId) {
                i++;
                continue;
            }
            // The neighbour candidates are the circles one and two places before the match, with
            // null past the start. A match at index 1 passes circles[0] and null, and
            // pickTransitionCircle chooses between them.
            int previousIndex = i - 1;
            org.telegram.ui.Stories.StoryCircle previous = previousIndex >= 0 ? (org.telegram.ui.Stories.StoryCircle) circles.get(previousIndex) : null;
            i -= 2;
            neighbor = ProfileStoriesView.pickTransitionCircle(previous, i >= 0 ? (org.telegram.ui.Stories.StoryCircle) circles.get(i) : null, circle);
            imageReceiver = circle.imageReceiver;
            break;
        }
        // Null means no circle qualified. The holder's images are already null, so the caller gets
        // false with nothing filled in.
        if (imageReceiver == null) {
            return false;
        }
        holder.storyImage = imageReceiver;
        holder.avatarImage = null;
        holder.view = storiesView;
        holder.clipTop = 0.0f;
        holder.clipBottom = AndroidUtilities.displaySize.y;
        holder.clipParent = (View) storiesView.getParent();
        // When both a circle and a neighbour exist, the callback gets copies of both bounds taken
        // now, so later changes to the circles' bounds do not reach it.
        if (circle != null && neighbor != null) {
            RectF circleBounds = new RectF(circle.bounds);
            RectF neighborBounds = new RectF(neighbor.bounds);
            holder.transitionCallback = new androidx.credentials.playservices.StoryCircleTransition(this, circleBounds, circle, neighborBounds, neighbor, 5);
            return true;
        }
        // transitionCallback is reset so no callback from an earlier use of the holder is kept.
        holder.transitionCallback = null;
        return true;
    }

    @Override
    public void setItemTrimEnd(float f, int index) {
        switch (mode) {
            case 12:
                {
                    org.telegram.ui.Stories.recorder.StoryPreview preview = (org.telegram.ui.Stories.recorder.StoryPreview) this.target;
                    org.telegram.ui.Stories.recorder.EditEntry entry = preview.entry;
                    if (entry != null) {
                        ArrayList items = entry.items;
                        // As in the other item setters, only an index inside entry.items is
                        // written.
                        if (items != null && index >= 0 && index < items.size()) {
                            ((org.telegram.ui.Stories.recorder.EditEntry) preview.entry.items.get(index)).trimEnd = f;
                        }
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public String getQrPopupText() {
        return ((org.telegram.ui.web.WebAppScanHost) this.target).qrPopupText;
    }

    @Override
    public void setVideoZoom(float f) {
        switch (mode) {
            case 12:
                {
                    org.telegram.ui.Stories.recorder.StoryPreview preview = (org.telegram.ui.Stories.recorder.StoryPreview) this.target;
                    org.telegram.ui.Stories.recorder.EditEntry entry = preview.entry;
                    if (entry != null) {
                        entry.zoom = f;
                        entry.edited = true;
                        preview.applyRoundChanges(true);
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public boolean showBulletinTip() {
        org.telegram.ui.Components.HintBulletin hint = ((sheets.HintSheet) this.target).getBulletinFactory().createHint(false);
        hint.dismissible = true;
        hint.show();
        return true;
    }

    /**
     * Cancels any pending scan runnable and posts a new one with a 1 ms delay, so at most one
     * stays queued on the worker. A null worker makes the call a no-op.
     */
    public void restartScanTask() {
        qrscan.ScanWorker worker = ((qrscan.QrScanView) this.target).worker;
        if (worker != null) {
            qrscan.ScanRunnable scanRunnable = worker.scanRunnable;
            if (scanRunnable != null) {
                worker.cancelRunnable(scanRunnable);
                // The field is cleared right after cancelling, so it never refers to a runnable
                // that has been cancelled.
                worker.scanRunnable = null;
            }
            // The new runnable is stored before it is posted, so the next restart can find it and
            // cancel it.
            worker.postRunnable(worker.scanRunnable = new qrscan.ScanRunnable(worker, 1), 1L);
        }
    }

    @Override
    public void releasePreview() {
        org.telegram.ui.Components.Paint.Views.PaintViewBase paintView = (org.telegram.ui.Components.Paint.Views.PaintViewBase) this.target;
        paintView.renderController.renderView.reset();
        paintView.toolsView.setViewHidden(false);
        PhotoViewer photoViewer = ((PhotoPaintView) paintView).photoViewer;
        Drawable[] drawables = PhotoViewer.progressDrawables;
        photoViewer.setControlsVisible(true, true);
    }

    @Override
    public void onDataLoaded(LoadResult result) {}

    @Override
    public boolean selectItemOnClicking() {
        return false;
    }

    @Override
    public void sendAudio(ArrayList list, CharSequence caption, boolean notify, int scheduleDate, int extraFlags,
            long effectId, boolean invert, long price) {}

    @Override
    public void onStopDragging() {}

    @Override
    public void onVisibilityChanged(boolean visible) {}

    @Override
    public void setTrimEnd(float f) {
        switch (mode) {
            case 12:
                {
                    org.telegram.ui.Stories.recorder.StoryPreview preview = (org.telegram.ui.Stories.recorder.StoryPreview) this.target;
                    org.telegram.ui.Stories.recorder.EditEntry entry = preview.entry;
                    if (entry != null) {
                        entry.trimEnd = f;
                        preview.applyAudioChanges();
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void setItemTime(int index, long time) {
        switch (mode) {
            case 12:
                {
                    org.telegram.ui.Stories.recorder.StoryPreview preview = (org.telegram.ui.Stories.recorder.StoryPreview) this.target;
                    org.telegram.ui.Stories.recorder.EditEntry entry = preview.entry;
                    if (entry != null) {
                        ArrayList items = entry.items;
                        // As in the other item setters, only an index inside entry.items is
                        // written.
                        if (items != null && index >= 0 && index < items.size()) {
                            ((org.telegram.ui.Stories.recorder.EditEntry) preview.entry.items.get(index)).itemTime = time;
                        }
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void setVolumeLevel(float f) {
        switch (mode) {
            case 12:
                {
                    org.telegram.ui.Stories.recorder.StoryPreview preview = (org.telegram.ui.Stories.recorder.StoryPreview) this.target;
                    org.telegram.ui.Stories.recorder.EditEntry entry = preview.entry;
                    if (entry != null) {
                        entry.volume = f;
                        entry.edited = true;
                        // Volume is reapplied through the audio path.
                        preview.applyAudioChanges();
                    }
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onPanelHidden(PanelEvent event) {
        ((org.telegram.ui.Stories.PlaybackController) ((org.telegram.ui.Stories.StoryPeerView) this.target).playback).setPaused(false);
    }

    @Override
    public void onSliderChanged(float progress, boolean stop) {
        switch (mode) {
            case 6:
                {
                    // Mode 6 needs a target that is a BrightnessSliderCell and also a
                    // ThemeBrightnessCell; its owner leads to the ThemeActivity.
                    ThemeActivity themeActivity = ((ThemeBrightnessCell) (org.telegram.ui.Cells.BrightnessSliderCell) this.target).owner.themeActivity;
                    // Compares whole percentages. Moving from 0.254 to 0.257 stays at 25 and skips
                    // the refresh, while 0.259 to 0.261 goes from 25 to 26 and refreshes.
                    int previous = (int) (org.telegram.ui.ActionBar.Theme.autoNightBrightness * 100.0f);
                    // The new brightness is stored on every call, even when the percentage does
                    // not change.
                    org.telegram.ui.ActionBar.Theme.autoNightBrightness = progress;
                    if (previous != (int) (progress * 100.0f)) {
                        RecyclerView.ViewHolder holder = (RecyclerListView.Holder) ThemeActivity.getListView(themeActivity)
                                .findViewHolderForAdapterPosition(ThemeActivity.getBrightnessInfoRow(themeActivity));
                        // A null holder means the info row has no bound view, and its text update
                        // is skipped.
                        if (holder != null) {
                            ((org.telegram.ui.Cells.InfoTextCell) holder.itemView)
                                    .setText(LocaleController.formatString("AutoNightBrightnessInfo", null, R.string.AutoNightBrightnessInfo,
                                    (int) (org.telegram.ui.ActionBar.Theme.autoNightBrightness * 100.0f)));
                        }
                        // The auto-night theme is checked again only after a whole-percent change.
                        org.telegram.ui.ActionBar.Theme.checkAutoNightTheme(true);
                    }
                    return;
                }
            default:
                {
                    org.telegram.ui.Cells.StepSliderCell cell = (org.telegram.ui.Cells.StepSliderCell) this.target;
                    org.telegram.ui.Cells.SliderOptions options = cell.options;
                    // Both options and a listener are required; otherwise the move is ignored and
                    // the cell keeps its value.
                    if (options != null && cell.listener != null) {
                        int[] values = options.values;
                        int value;
                        if (values != null) {
                            // Maps progress onto the values table as a fractional index. Values
                            // [1, 5, 10] and progress 0.3 give position 0.6, which lies between
                            // indexes 0 and 1.
                            double position = progress * (values.length - 1);
                            // Clamping keeps both indexes inside the table, even for progress
                            // outside 0 to 1.
                            int lower = Utilities.clamp((int) Math.floor(position), cell.options.values.length - 1, 0);
                            int upper = Utilities.clamp((int) Math.ceil(position), cell.options.values.length - 1, 0);
                            int[] stepValues = cell.options.values;
                            int lowerValue = stepValues[lower];
                            int upperValue = stepValues[upper];
                            // The fraction is snapped to the nearest substep, then interpolated
                            // between the two table values and rounded. With 4 substeps, 0.6
                            // becomes round(2.4) / 4 = 0.5, which lands halfway between 1 and 5,
                            // giving 3.
                            value = Math.round(AndroidUtilities.lerp(lowerValue, upperValue,
                                    (float) Math.round((float) (position - Math.floor(position)) * cell.options.substeps) / cell.options.substeps));
                        } else {
                            float min = options.getMin();
                            // Without a table, progress scales linearly over the range. Min 10,
                            // max 50 and progress 0.25 give round(40 * 0.25 + 10) = 20.
                            value = Math.round((cell.options.getMax() - cell.options.getMin()) * progress + min);
                        }
                        int minValue = cell.minValue;
                        // Integer.MIN_VALUE stands for no lower bound; any other minValue raises a
                        // smaller computed value up to it.
                        if (minValue != Integer.MIN_VALUE) {
                            value = Math.max(value, minValue);
                        }
                        int oldValue = cell.value;
                        if (oldValue != value) {
                            // Haptic feedback fires only when the value moves into a different
                            // tick, not on every change.
                            if (cell.getTick(oldValue) != cell.getTick(value)) {
                                AndroidUtilities.vibrate(cell.hapticView);
                            }
                            // The field is set before setValue and before the listener runs, so
                            // both see the new value. An unchanged value skips all three steps.
                            cell.value = value;
                            cell.setValue(value, true);
                            ValueChangedListener listener = cell.listener;
                            if (listener != null) {
                                listener.onValueChanged(cell.value);
                            }
                        }
                    }
                    return;
                }
        }
    }

    @Override
    public void onPreviewToggled(boolean enabled) {}

    /**
     * Pairs a target with a mode. The target's type must match every callback this instance will
     * receive in that mode.
     */
    public ModeCallbackAdapter(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    public ModeCallbackAdapter(Context context) {
        // Mode 21, with the tutorial_preferences SharedPreferences as target, opened with 0, which
        // is Context.MODE_PRIVATE.
        this.mode = 21;
        this.target = context.getSharedPreferences("tutorial_preferences", 0);
    }

    public ModeCallbackAdapter(String first, String second) {
        // Mode 0, with a new StringPair of the two strings as target.
        this.mode = 0;
        this.target = new StringPair(first, second);
    }
}
