/*
 * Packs one deferred action into a Runnable. A kind code fixed at construction picks which of many
 * unrelated callbacks run() performs, using a target object and a payload object that are stored
 * untyped. Callers post an instance for later execution, and the switch in run() is the only place
 * the pair is interpreted. The kind must therefore match the runtime types of target and payload,
 * or run() throws ClassCastException. Some cases do real work inline, such as finding a list item
 * or editor block by key, copying a picked document into local storage, or rendering a formula,
 * and then post a follow-up to the UI thread. Case 27 does this by creating a new instance of kind
 * 28.
 */
package androidx.media3.exoplayer.analytics;

import android.app.Application;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.credentials.CredentialManagerCallback;
import androidx.credentials.playservices.controllers.CredentialProviderController;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

import storylist.StoryListController;

import adbanner.AdBannerLayout;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.impl.p2_2;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.google.android.gms.ads.MobileAds;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.j;
import com.tiktok.appevents.TTAppEventLogger;

import futures.FutureListener;

import richeditor.AiComposeSheet;
import richeditor.BlockEditText;
import richeditor.LatexImage;
import richeditor.MediaBlockView;
import richeditor.MultiFieldBlockView;
import richeditor.RichEditorView;
import richeditor.SelectionState;
import richeditor.TextBlockView;

import io.appmetrica.analytics.billinginterface.internal.ProductInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;

import org.telegram.messenger.FileLoader;
import org.telegram.messenger.FileLog;
import org.telegram.messenger.R;
import org.telegram.messenger.ResponseCallback;
import org.telegram.messenger.ChatPreferences;
import org.telegram.messenger.AndroidUtilities;
import org.telegram.messenger.LocaleController;
import org.telegram.tgnet.TLObject;
import org.telegram.tgnet.TLRPC;
import org.telegram.tgnet.tl.TL_iv;
import org.telegram.ui.Components.AnimatedLinearLayout;
import org.telegram.ui.Components.ItemsListView;
import org.telegram.ui.Components.ItemListSink;
import org.telegram.ui.Stories.StoryItem;
import org.telegram.ui.Stories.recorder.LoadingButton;
import org.telegram.ui.AdHostScreen;
import org.telegram.ui.HostedAdBanner;

/**
 * Immutable triple of kind, target and payload with no other state; all behaviour lives in run().
 */
public final class DeferredAction implements Runnable {
    /**
     * Selects the branch in run(). Values 0 to 28 have their own cases, and any other value falls
     * to the default branch, which treats the pair as a rich editor and a selection to restore.
     */
    public final int kind;

    /**
     * Receiver of the action: the object whose method or fields the chosen case uses, cast to the
     * type that case expects.
     */
    public final Object target;

    /**
     * Argument for the action, whose type is fixed by the kind, for example a Long for kind 10 and
     * a String path for kind 28.
     */
    public final Object payload;

    /**
     * Fixes kind 1, so a network event reaches MediaMetricsListener.c without the caller passing
     * the code.
     */
    public DeferredAction(MediaMetricsListener listener, NetworkEvent event) {
        this.kind = 1;
        this.target = listener;
        this.payload = event;
    }

    /**
     * Fixes kind 2, routing a playback error event to MediaMetricsListener.a.
     */
    public DeferredAction(MediaMetricsListener listener, PlaybackErrorEvent event) {
        this.kind = 2;
        this.target = listener;
        this.payload = event;
    }

    /**
     * Kind 18: run() hands the future to the target's k method.
     */
    public DeferredAction(j target, int index, ListenableFuture future) {
        this.kind = 18;
        this.target = target;
        this.payload = future;
    }

    /**
     * General form used for every other kind. The argument order is target, payload, kind, which
     * differs from the field order. Both objects are cast without checks in run(), so the kind
     * must agree with their types.
     */
    public DeferredAction(Object target, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // Every case casts target and payload to its own types, so an instance built with a
        // mismatched pair fails here rather than at construction.
        switch (kind) {
            // Kinds 0 through 4 forward one media-metrics record to a static helper of
            // MediaMetricsListener that takes the listener and the event.
            case 0:
                MediaMetricsListener.d((MediaMetricsListener) target, (TrackChangeEvent) payload);
                break;
            case 1:
                MediaMetricsListener.c((MediaMetricsListener) target, (NetworkEvent) payload);
                break;
            case 2:
                MediaMetricsListener.a((MediaMetricsListener) target, (PlaybackErrorEvent) payload);
                break;
            case 3:
                MediaMetricsListener.b((MediaMetricsListener) target, (PlaybackMetrics) payload);
                break;
            case 4:
                MediaMetricsListener.e((MediaMetricsListener) target, (PlaybackStateEvent) payload);
                break;
            case 5:
                SphericalGLSurfaceView.b((SphericalGLSurfaceView) target, (SurfaceTexture) payload);
                break;
            // Kinds 5 to 7 likewise only forward target and payload to a static helper on the
            // target's class.
            case 6:
                WebViewCompat.d((WebViewCompat.WebViewStartUpCallback) target, (WebViewStartUpResult) payload);
                break;
            case 7:
                CredentialProviderController.a((CredentialManagerCallback) target, payload);
                break;
            case 8:
                // Kind 8 refreshes one story row: it finds the first item whose key matches, using
                // TextUtils.equals, which treats two nulls as equal.
                StoryListController controller = (StoryListController) target;
                String key = (String) payload;
                ArrayList items = controller.items;
                // index starts at size() as the not-found marker. For example, with keys A, B, C
                // and key B, the loop ends with index 1.
                int index = controller.items.size();
                int i = 0;
                while (true) {
                    if (i < items.size()) {
                        if (TextUtils.equals(((StoryItem) items.get(i)).key, key)) {
                            index = i;
                            break;
                        }
                        i++;
                    } else {
                        break;
                    }
                }
                // When the key is absent, nothing is updated. When it is found, the list view gets
                // position index + 1, one past the item's place in items (position 2 in the
                // example above), with the key's hash as the id.
                if (index < controller.items.size()) {
                    controller.listView.updateItem(key.hashCode(), index + 1);
                }
                break;
            case 9:
                // Kind 9 applies a loaded ad to the banner. A banner already marked closed ignores
                // the result entirely.
                AdBannerLayout banner = (AdBannerLayout) target;
                adview.LoadedAd loadedAd = (adview.LoadedAd) payload;
                if (!banner.closed) {
                    // Loading, error and retry views are hidden before the ad container is shown.
                    banner.loadingView.setVisibility(View.GONE);
                    banner.errorView.setVisibility(View.GONE);
                    banner.retryView.setVisibility(View.GONE);
                    banner.adVisible = true;
                    // The cast assumes every banner reaching kind 9 is a HostedAdBanner. The host
                    // then animates its own adBanner, whose adVisible reflects the true set above
                    // only when that banner is this one.
                    AdHostScreen screen = ((HostedAdBanner) banner).host;
                    AnimatedLinearLayout bannerLayout = screen.bannerLayout;
                    AdBannerLayout hostBanner = screen.adBanner;
                    bannerLayout.setViewVisible(hostBanner, hostBanner.adVisible, true);
                    // The pending load timeout is cancelled so it no longer runs after the ad has
                    // arrived, and retryCount is reset so later failures count from zero.
                    AndroidUtilities.cancelRunOnUIThread(banner.loadTimeoutRunnable);
                    banner.retryCount = 0;
                    banner.adContainer.setVisibility(View.VISIBLE);
                    adview.AdDisplayView adView = banner.adView;
                    // With no adView, the container is still made visible but no ad is attached.
                    if (adView != null) {
                        adView.setAd(loadedAd.ad);
                        break;
                    }
                }
                break;
            case 10:
                // Kinds 10 to 17 forward target and payload unchanged to static helpers of the ad
                // SDK and image utility classes.
                AppLovinFullscreenActivity.e((AppLovinFullscreenActivity) target, (Long) payload);
                break;
            case 11:
                AppLovinFullscreenActivity.f((AppLovinFullscreenActivity) target, (p2_2) payload);
                break;
            case 12:
                com.applovin.impl.adview.a_2.a((com.applovin.impl.adview.a_2) target, (MotionEvent) payload);
                break;
            case 13:
                com.applovin.impl.adview.a_2.s((com.applovin.impl.adview.a_2) target, (WebView) payload);
                break;
            case 14:
                com.applovin.impl.adview.a_2.o((com.applovin.impl.adview.a_2) target, (AppLovinAd) payload);
                break;
            case 15:
                com.applovin.impl.sdk.nativeAd.b_2.e((com.applovin.impl.sdk.nativeAd.b_2) target, (AppLovinNativeAdImpl) payload);
                break;
            case 16:
                ImageViewUtils.b((ImageView) target, (Bitmap) payload);
                break;
            case 17:
                AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) target, (AppLovinAd) payload);
                break;
            case 18:
                ((j) target).k((ListenableFuture) payload);
                break;
            case 19:
                ((j) target).h((FutureListener) payload);
                break;
            case 20:
                // Kinds 20 to 22 again only forward the pair to a logger, a task handler, or a
                // billing helper.
                TTAppEventLogger.i((TTAppEventLogger) target, (TTAppEventLogger.FlushReason) payload);
                break;
            case 21:
                ((handlers.TaskHandler) target).handle((tasks.QueuedTask) payload);
                break;
            case 22:
                io.appmetrica.analytics.billing.impl.j.a((io.appmetrica.analytics.billing.impl.j) target, (ProductInfo) payload);
                break;
            case 23:
                // Kind 23 starts MobileAds initialization for the application, wrapping the
                // callback so that completion is reported through it.
                Application application = (Application) target;
                adinit.AdInitCallback initCallback = (adinit.AdInitCallback) payload;
                MobileAds.initialize(application, new admob.AdMobInitListener(initCallback));
                break;
            case 24:
                admob.AdMobLoader loader = (admob.AdMobLoader) target;
                adview.LoadedAd loadedResult = (adview.LoadedAd) payload;
                // adLoaded is set before the callback runs, so code reached from onAdLoaded
                // already sees the loader as loaded.
                loader.adLoaded = true;
                loader.callback.onAdLoaded(loadedResult);
                break;
            case 25:
                String[] sources = (String[]) target;
                ResponseCallback responseCallback = (ResponseCallback) payload;
                // Kind 25 renders a formula image at a 26 dp size from sources[0]; no other
                // element of the array is read.
                boolean failed = false;
                LatexImage image = LatexImage.render(sources[0], AndroidUtilities.dp(26.0f), false);
                // If rendering fails, the localized error text is rendered instead and failed is
                // set, so the callback can tell the image is a placeholder. If the fallback also
                // fails, the bitmap handed on is null.
                if (image == null) {
                    image = LatexImage.render(LocaleController.getString(R.string.ArticleLatexError, null), AndroidUtilities.dp(26.0f), false);
                    failed = true;
                }
                // The callback receives the bitmap (or null) and the failure flag on the UI
                // thread.
                AndroidUtilities.runOnUIThread(new com.applovin.impl.ResponseStep(responseCallback, image != null ? image.bitmap : null, failed, 5));
                break;
            case 26:
                AiComposeSheet sheet = (AiComposeSheet) target;
                TLObject response = (TLObject) payload;
                // Kind 26 handles the AI compose reply. The loading state and request id are
                // cleared first on every outcome, so the button always leaves its loading state.
                sheet.loading = false;
                sheet.requestId = 0;
                LoadingButton button = sheet.actionButton;
                button.setLoading(false);
                // Any other response type, or a composed message with a null result, only shakes
                // the button and leaves sheet.result unchanged.
                if (response instanceof TLRPC.TL_composedRichMessageWithAI) {
                    TL_iv.RichMessage richMessage = ((TLRPC.TL_composedRichMessageWithAI) response).result;
                    if (richMessage != null) {
                        // On success, the message is stored, shown in the preview, and the button
                        // is relabelled to add it to the page. updateState then runs, followed by
                        // an item list refresh when one is attached.
                        sheet.result = richMessage;
                        sheet.preview.set(richMessage);
                        button.setText(LocaleController.getString(R.string.ArticleAIAddToPage, null), true);
                        sheet.updateState();
                        ItemListSink itemList = sheet.itemList;
                        if (itemList != null) {
                            itemList.update(true);
                            break;
                        }
                    } else {
                        AndroidUtilities.shakeView(4.0f, button, null);
                        break;
                    }
                } else {
                    AndroidUtilities.shakeView(4.0f, button, null);
                    break;
                }
                break;
            case 27:
                RichEditorView editor = (RichEditorView) target;
                // Kind 27 turns a picked document Uri into a local file path for the editor. path
                // stays null until one is resolved.
                Uri uri = (Uri) payload;
                String path = null;
                try {
                    // getPath may throw for some Uris; the error is logged and treated as no path.
                    path = AndroidUtilities.getPath(uri);
                } catch (Exception e) {
                    FileLog.e(e);
                }
                // Without a usable path, copy the document into a local file first
                if (TextUtils.isEmpty(path) || !androidx.media3.common.util.MiscHelpers.isReadableFile(path)) {
                    // isReadableFile decides whether a resolved path is usable. When it is not, the
                    // content is copied into the directory of FileLoader.MEDIA_DIR_CACHE.
                    try {
                        String displayName = null;
                        try {
                            // The provider is asked for the display name column. A null cursor or
                            // an empty result leaves displayName null, and query errors are logged
                            // rather than rethrown.
                            Cursor cursor = editor.getContext().getContentResolver().query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
                            if (cursor != null) {
                                try {
                                    displayName = cursor.moveToFirst() ? cursor.getString(0) : null;
                                    cursor.close();
                                } catch (Throwable error) {
                                    // On failure the cursor is still closed. A close error is
                                    // attached as suppressed so the original error propagates.
                                    try {
                                        cursor.close();
                                    } catch (Throwable closeError) {
                                        error.addSuppressed(closeError);
                                    }
                                    throw error;
                                }
                            }
                        } catch (Exception e) {
                            FileLog.e(e);
                        }
                        if (TextUtils.isEmpty(displayName)) {
                            // Fallback name when the provider gives none, made distinct by a
                            // generated id.
                            displayName = "document_" + ChatPreferences.uniqueSuffix();
                        }
                        // Slashes and backslashes become underscores so the name cannot add
                        // directory levels. For example, a/b\c.pdf becomes a_b_c.pdf.
                        String fileName = displayName.replace('/', '_').replace('\\', '_');
                        InputStream input = editor.getContext().getContentResolver().openInputStream(uri);
                        // A null stream skips the copy, leaving path unresolved.
                        if (input != null) {
                            try {
                                // The name joins the absolute Uri hash and the display name, for
                                // example rich_document_12345_report.pdf. The same Uri and name
                                // map to the same file, which FileOutputStream truncates and
                                // rewrites.
                                File file = new File(FileLoader.getDirectory(FileLoader.MEDIA_DIR_CACHE), "rich_document_" + Math.abs(uri.hashCode()) + "_" + fileName);
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                try {
                                    // path is replaced only after the copy finishes and both
                                    // streams close. A failure leaves path unchanged and reaches
                                    // the outer catch, which logs it.
                                    AndroidUtilities.copyStream(input, fileOutputStream);
                                    fileOutputStream.close();
                                    String absolutePath = file.getAbsolutePath();
                                    if (input != null) {
                                        input.close();
                                    }
                                    path = absolutePath;
                                } catch (Throwable copyError) {
                                    try {
                                        fileOutputStream.close();
                                    } catch (Throwable outputCloseError) {
                                        copyError.addSuppressed(outputCloseError);
                                    }
                                    throw copyError;
                                }
                            } catch (Throwable streamError) {
                                // The input stream is closed on the error path too, with any close
                                // failure recorded as suppressed.
                                if (input != null) {
                                    try {
                                        input.close();
                                    } catch (Throwable inputCloseError) {
                                        streamError.addSuppressed(inputCloseError);
                                    }
                                }
                                throw streamError;
                            }
                        }
                    } catch (Exception e) {
                        FileLog.e(e);
                    }
                }
                // The same usability check gates the result. Only a usable path is posted to the
                // UI thread, as a kind 28 instance; otherwise the pick is dropped.
                if (!TextUtils.isEmpty(path) && androidx.media3.common.util.MiscHelpers.isReadableFile(path)) {
                    AndroidUtilities.runOnUIThread(new DeferredAction(editor, path, 28));
                    break;
                }
                break;
            case 28:
                ((RichEditorView) target).insertDocument((String) payload);
                break;
            default:
                // Any other kind restores a saved selection: it finds the block with the saved id,
                // uses its index as the layout position, and focuses that block's view.
                RichEditorView editorView = (RichEditorView) target;
                SelectionState selection = (SelectionState) payload;
                long blockId = selection.blockId;
                int selectionEnd = selection.selectionEnd;
                int selectionStart = selection.selectionStart;
                // position starts at blocks.size() as the not-found marker, so a block that no
                // longer exists leads to no action.
                int position = editorView.blocks.size();
                int blockIndex = 0;
                while (true) {
                    if (blockIndex < editorView.blocks.size()) {
                        if (((richeditor.EditorBlock) editorView.blocks.get(blockIndex)).id == blockId) {
                            position = blockIndex;
                            break;
                        }
                        blockIndex++;
                    } else {
                        break;
                    }
                }
                if (position < editorView.blocks.size()) {
                    // When no view is attached at that position, the result fails every instanceof
                    // check below and nothing is focused.
                    View blockView = editorView.layoutManager.findViewByPosition(position);
                    if (blockView instanceof TextBlockView textBlock) {
                        textBlock.focusEditText();
                        BlockEditText editText = textBlock.getEditText();
                        int length = editText.length();
                        // Both ends are clamped into 0..length so a selection saved against longer
                        // text still fits. For example, start 3 and end 20 on text of length 10
                        // selects 3..10.
                        editText.setSelection(Math.max(0, Math.min(selectionStart, length)), Math.max(0, Math.min(selectionEnd, length)));
                        break;
                    } else if (blockView instanceof MultiFieldBlockView multiFieldBlock) {
                        // Uses the saved field index, falling back to field 0 when that field does
                        // not exist. If both are missing, nothing is focused.
                        BlockEditText fieldEditText = multiFieldBlock.getFieldEditText(selection.fieldIndex);
                        if (fieldEditText == null) {
                            fieldEditText = multiFieldBlock.getFieldEditText(0);
                        }
                        if (fieldEditText != null) {
                            fieldEditText.requestEditFocus();
                            int fieldLength = fieldEditText.length();
                            fieldEditText.setSelection(Math.max(0, Math.min(selectionStart, fieldLength)), Math.max(0, Math.min(selectionEnd, fieldLength)));
                            break;
                        }
                    } else if (blockView instanceof MediaBlockView mediaBlock) {
                        // Media blocks restore the selection inside their caption field, with the
                        // same clamping.
                        BlockEditText captionEditText = mediaBlock.getCaptionEditText();
                        captionEditText.requestEditFocus();
                        int captionLength = captionEditText.length();
                        captionEditText.setSelection(Math.max(0, Math.min(selectionStart, captionLength)), Math.max(0, Math.min(selectionEnd, captionLength)));
                        break;
                    }
                }
                break;
        }
    }
}
