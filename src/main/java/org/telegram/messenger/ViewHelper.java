/*
 * Static helpers that bundle small view, layout-math, localization and resource-release steps so
 * each takes one call. The arithmetic helpers mix raw pixel values with dp values converted
 * through AndroidUtilities.dp or AndroidUtilities.dpf, so padding arguments are dp while totals and sizes are
 * pixels. Some builders change their argument and return a new object rather than that argument.
 * No state is kept between calls.
 */
package org.telegram.messenger;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.drm.DrmManagerClient;
import android.media.MediaDrm;
import android.media.MediaMetadataRetriever;
import android.opengl.GLUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutorService;

import javax.microedition.khronos.egl.EGL10;

import org.telegram.ui.Components.RecyclerListView;
import org.telegram.ui.ThemeActivity;

public abstract class ViewHelper {
    /**
     * Sets the size before the typeface; applyTypefaceAndSize makes the same two calls in the
     * opposite order.
     */
    public static void applyTextSize(TextView view, int unit, float size) {
        view.setTextSize(unit, size);
        view.setTypeface(AndroidUtilities.boldTypeface());
    }

    /**
     * Adds delta, caps at high, then raises to low: value 5, delta 3, high 6, low 0 turns the sum
     * 8 into 6. If low exceeds high the result is always low.
     */
    public static float clamp(float value, float delta, float high, float low) {
        return Math.max(low, Math.min(high, value + delta));
    }

    /**
     * Integer division truncates: total 300 with padding converting to 20 px gives 280 / 3 = 93. A
     * count of 0 throws ArithmeticException.
     */
    public static int calcColumnWidth(float padding, int total, int count) {
        return (total - AndroidUtilities.dp(padding)) / count;
    }

    /**
     * The padding is converted once and multiplied by count, so total 100, padding 10 px and count
     * 4 give 60.
     */
    public static int calcRemainder(float padding, int count, int total) {
        return total - AndroidUtilities.dp(padding) * count;
    }

    /**
     * Uses the float conversion so a fractional dp value keeps its fraction before scaling and
     * offsetting.
     */
    public static float scaleAndOffset(float value, float scale, float offset) {
        return AndroidUtilities.dpf(value) * scale + offset;
    }

    /**
     * Float division, so a zero denominator gives infinity or NaN instead of an exception.
     * Numerator 1, denominator 4, factor 8 and base 10 give 8.
     */
    public static float subtractRatio(float numerator, float denominator, float factor, float base) {
        return base - numerator / denominator * factor;
    }

    public static int exactMeasureSpec(float padding, int size, int mode) {
        return View.MeasureSpec.makeMeasureSpec(size - AndroidUtilities.dp(padding), mode);
    }

    /**
     * Truncating division of what is left after both parts: total 100, first 10, second 20 and
     * count 3 give 23.
     */
    public static int divideRemaining(int total, int first, int second, int count) {
        return (total - first - second) / count;
    }

    /**
     * The list's current size plus count are both treated as used: total 10, a list of 3 and count
     * 2 leave 5.
     */
    public static int remainingAfterItems(int count, int total, ArrayList list) {
        return total - (list.size() + count);
    }

    /**
     * Changes builder and returns its whole contents, not just the appended string.
     */
    public static String appendLocalized(StringBuilder builder, String key, int resId) {
        builder.append(LocaleController.getString(key, resId));
        return builder.toString();
    }

    public static org.telegram.ui.ActionBar.ActionBarLayout2 createActionBar(Context context, org.telegram.ui.ActionBar.ActionBarDelegate delegate, boolean isMain, boolean isBottom) {
        // Callers always receive a layout on which fixNavigationBar has already run.
        org.telegram.ui.ActionBar.ActionBarLayout2 actionBar = new org.telegram.ui.ActionBar.ActionBarLayout2(context, delegate, isMain, isBottom);
        actionBar.fixNavigationBar();
        return actionBar;
    }

    public static org.telegram.ui.ActionBar.ThemeEntry registerTheme(HashMap map, String key, org.telegram.ui.ActionBar.ThemeEntry theme, org.telegram.ui.ActionBar.ThemeEntry defaultTheme, SharedPreferences preferences) {
        // A duplicate key replaces the earlier entry. Preferences go to defaultTheme, not theme,
        // and the returned entry is a new instance distinct from both.
        map.put(key, theme);
        org.telegram.ui.ActionBar.ThemeEntry.applyPreferences(defaultTheme, preferences);
        return new org.telegram.ui.ActionBar.ThemeEntry();
    }

    public static org.telegram.ui.Components.TextStyle newTypefaceView(org.telegram.ui.Components.TextStyle view) {
        // Only the passed view gets the typeface; the returned TextStyle is a separate new
        // instance.
        view.setTypeface(AndroidUtilities.boldTypeface());
        return new org.telegram.ui.Components.TextStyle();
    }

    public static RecyclerListView.Holder createHolder(View container, View itemView, int width, int height) {
        // Layout params go on container while the holder wraps itemView, so these can be two
        // different views.
        container.setLayoutParams(new RecyclerView.LayoutParams(width, height));
        return new RecyclerListView.Holder(itemView);
    }

    public static org.telegram.ui.Stories.recorder.RecorderButton createRecorder(Context context, boolean enabled, org.telegram.ui.ActionBar.ActionBarDelegate delegate) {
        // Returns whatever setRound returns on the new button.
        return new org.telegram.ui.Stories.recorder.RecorderButton(context, enabled, delegate).setRound();
    }

    public static void presentThemeActivity(int themeId, int mode, org.telegram.ui.ActionBar.BaseFragment fragment) {
        fragment.presentFragment(new ThemeActivity(themeId, mode));
    }

    public static void setLinearLayout(Context context, int orientation, boolean reverse, RecyclerListView view) {
        view.setLayoutManager(new LinearLayoutManager(context, orientation, reverse));
    }

    public static void animateAlpha(ViewPropertyAnimator animator, float alpha, long duration) {
        // start() runs the animation at once; no start delay is set here.
        animator.alpha(alpha).setDuration(duration).start();
    }

    public static void animateWithInterpolator(ViewPropertyAnimator animator, org.telegram.ui.Components.EasingInterpolator interpolator, long duration) {
        animator.setInterpolator(interpolator).setDuration(duration).start();
    }

    public static void applyTypefaceAndSize(TextView view, int unit, float size) {
        view.setTypeface(AndroidUtilities.boldTypeface());
        view.setTextSize(unit, size);
    }

    public static void applyRadii(GlassEffect.GlassDrawable drawable, float radius, float innerRadius) {
        // Only innerRadius is converted from dp; radius is passed as given.
        drawable.setRadius(radius);
        drawable.setInnerRadius(AndroidUtilities.dp(innerRadius));
    }

    // Closes or releases the given resource according to its type.
    public static void release(Object resource) throws Exception {
        // AutoCloseable is tested first, so any resource that implements it is closed here and
        // never reaches the type-specific branches below.
        if (resource instanceof AutoCloseable) {
            ((AutoCloseable) resource).close();
            return;
        }
        if (resource instanceof ExecutorService) {
            ConcurrentUtils.ExecutorCloser.close((ExecutorService) resource);
            return;
        }
        if (resource instanceof TypedArray) {
            ((TypedArray) resource).recycle();
            return;
        }
        if (resource instanceof MediaMetadataRetriever) {
            ((MediaMetadataRetriever) resource).release();
            return;
        }
        if (resource instanceof MediaDrm) {
            ((MediaDrm) resource).release();
            return;
        }
        if (resource instanceof DrmManagerClient) {
            ((DrmManagerClient) resource).release();
            return;
        }
        // Null and any unlisted type reach this exception, since instanceof is false for null.
        if (!(resource instanceof ContentProviderClient)) {
            throw new IllegalArgumentException();
        }
        ((ContentProviderClient) resource).release();
    }

    public static void setTextWithGravity(String key, int resId, TextView view, int gravity) {
        view.setText(LocaleController.getString(key, resId));
        view.setGravity(gravity);
    }

    public static void setTextAndSize(String key, int resId, TextView view, int unit, float size) {
        view.setText(LocaleController.getString(key, resId));
        view.setTextSize(unit, size);
    }

    public static void logEglError(EGL10 egl, StringBuilder builder) {
        // eglGetError reports the error from the latest EGL call. Its text is appended to builder,
        // and builder's whole contents are then logged.
        builder.append(GLUtils.getEGLErrorString(egl.eglGetError()));
        FileLog.e(builder.toString());
    }

    public static void addAdapterItem(org.telegram.ui.Adapters.ItemsAdapter adapter, int viewType, ArrayList list) {
        list.add(new org.telegram.ui.Adapters.AdapterItem(adapter, viewType));
    }

    public static boolean containsConcatenated(String prefix, String suffix, String text) {
        // prefix "ab" with suffix "c" tests whether text contains "abc".
        return text.contains(new StringBuilder(prefix).append(suffix).toString());
    }

    public static float scaleDifference(float numerator, float denominator, float base, float factor) {
        // Subtracts the ratio from base before scaling: numerator 1, denominator 4, base 1 and
        // factor 100 give 75. subtractRatio instead scales only the ratio.
        return (base - numerator / denominator) * factor;
    }

    public static int subtractOffset(float padding, int offset, int total) {
        // total 100, padding 10 px and offset 5 give 85.
        return total - (AndroidUtilities.dp(padding) + offset);
    }

    public static int sumSizes(int first, int second, ArrayList list) {
        return list.size() + first + second;
    }
}
