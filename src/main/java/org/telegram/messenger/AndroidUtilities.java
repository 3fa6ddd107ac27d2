/*
 * Screen metrics and the main-thread helpers: dp from the display density, and runnables
 * posted, delayed and cancelled on one main-looper Handler.
 */
package org.telegram.messenger;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import java.util.List;
import java.util.ArrayList;
import android.view.View;

public class AndroidUtilities {

    public static float density = 1;
    public static Point displaySize = new Point();
    private static final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static void checkDisplaySize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        density = metrics.density;
        displaySize.set(metrics.widthPixels, metrics.heightPixels);
    }

    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        return (int) Math.ceil(density * value);
    }

    public static float dpf(float value) {
        return density * value;
    }

    public static void runOnUIThread(Runnable runnable) {
        runOnUIThread(runnable, 0);
    }

    public static void runOnUIThread(Runnable runnable, long delay) {
        if (delay == 0) {
            uiHandler.post(runnable);
        } else {
            uiHandler.postDelayed(runnable, delay);
        }
    }

    public static void cancelRunOnUIThread(Runnable runnable) {
        uiHandler.removeCallbacks(runnable);
    }

    // One account's own preferences file: the base name for account 0, the base name and the
    // account number for the others.
    public static SharedPreferences getAccountPreferences(int account, String base) {
        return ApplicationContextHolder.applicationContext.getSharedPreferences(account == 0 ? base : base + account, Context.MODE_PRIVATE);
    }

    public static Typeface boldTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    /** The root views of the windows on screen (the window manager's own list), or null. */
    @SuppressWarnings("unchecked")
    public static List<View> getAttachedViews() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            return new ArrayList<>((List<View>) views.get(instance));
        } catch (ReflectiveOperationException e) {
            FileLog.e(e);
            return null;
        }
    }

    public static void runOnUIThreadDelayed(long delay, Runnable runnable) {
        runOnUIThread(runnable, delay);
    }

    public static float lerp(float a, float b, float f) {
        return a + f * (b - a);
    }

    public static Typeface getTitleTypeface() {
        return Typeface.DEFAULT_BOLD;
    }

    // The text with the spans of its formatting entities (bold, italic, code, strike, underline,
    // links); an entity's range is cut to the text, and other kinds of entity add nothing.
    public static android.text.SpannableStringBuilder applyEntities(CharSequence text, ArrayList entities) {
        android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder(text == null ? "" : text);
        if (entities == null) {
            return builder;
        }
        for (Object o : entities) {
            org.telegram.tgnet.TLRPC.MessageEntity entity = (org.telegram.tgnet.TLRPC.MessageEntity) o;
            int start = Math.max(0, entity.offset);
            int end = Math.min(builder.length(), entity.offset + entity.length);
            Object span;
            if (entity instanceof org.telegram.tgnet.TLRPC.TL_messageEntityBold) {
                span = new android.text.style.StyleSpan(Typeface.BOLD);
            } else if (entity instanceof org.telegram.tgnet.TLRPC.TL_messageEntityItalic) {
                span = new android.text.style.StyleSpan(Typeface.ITALIC);
            } else if (entity instanceof org.telegram.tgnet.TLRPC.TL_messageEntityCode || entity instanceof org.telegram.tgnet.TLRPC.TL_messageEntityPre) {
                span = new android.text.style.TypefaceSpan("monospace");
            } else if (entity instanceof org.telegram.tgnet.TLRPC.TL_messageEntityStrike) {
                span = new android.text.style.StrikethroughSpan();
            } else if (entity instanceof org.telegram.tgnet.TLRPC.TL_messageEntityUnderline) {
                span = new android.text.style.UnderlineSpan();
            } else if (entity instanceof org.telegram.tgnet.TLRPC.TL_messageEntityTextUrl) {
                span = new android.text.style.URLSpan(entity.url);
            } else {
                continue;
            }
            if (start < end) {
                builder.setSpan(span, start, end, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return builder;
    }

    public static android.graphics.Typeface getBoldTypeface() {
        return android.graphics.Typeface.DEFAULT_BOLD;
    }

    /** The side that photos are loaded at. */
    public static int getPhotoSize(boolean highQuality) {
        return highQuality ? 2560 : 1280;
    }

    public static void adjustSaturation(android.graphics.ColorMatrix matrix, float saturation) {
        android.graphics.ColorMatrix m = new android.graphics.ColorMatrix();
        m.setSaturation(saturation);
        matrix.postConcat(m);
    }

    public static void adjustBrightness(android.graphics.ColorMatrix matrix, float brightness) {
        android.graphics.ColorMatrix m = new android.graphics.ColorMatrix();
        m.setScale(brightness, brightness, brightness, 1f);
        matrix.postConcat(m);
    }

    /** A size in bytes as B, KB, MB or GB with one decimal from KB on. */
    public static String formatFileSize(long size, boolean removeZero, boolean makeShort) {
        if (size < 1024) {
            return String.format(java.util.Locale.US, "%d B", size);
        }
        String[] units = {"KB", "MB", "GB"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        String text = String.format(java.util.Locale.US, "%.1f", value);
        if (removeZero && text.endsWith(".0")) {
            text = text.substring(0, text.length() - 2);
        }
        return text + " " + units[unit];
    }

    /** Opens the file in an app that views its type; false when none is there. */
    public static boolean openDocument(java.io.File file, String name, String mimeType, android.app.Activity activity,
                                       org.telegram.ui.ActionBar.ActionBarDelegate resourcesProvider, boolean noforwards) {
        if (file == null || activity == null) {
            return false;
        }
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(androidx.core.content.FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file), mimeType != null ? mimeType : "*/*");
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            activity.startActivity(intent);
            return true;
        } catch (android.content.ActivityNotFoundException | android.os.FileUriExposedException e) {
            FileLog.e(e);
            return false;
        }
    }

    /** The medium weight face of titles. */
    public static android.graphics.Typeface getTypeface() {
        return getTitleTypeface();
    }

    public static void runOnUIThread(long delay, Runnable runnable) {
        runOnUIThread(runnable, delay);
    }

    /** Gives the screen back its own keyboard mode (resize) once a sheet over it has closed. */
    public static void restoreWindowMode(android.app.Activity activity, int classGuid) {
        if (activity != null) {
            activity.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    public static Typeface getMediumTypeface() {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    /** Text with **bold** parts: the markers go and the parts between them are bold. */
    public static CharSequence replaceTags(String text) {
        android.text.SpannableStringBuilder builder = new android.text.SpannableStringBuilder();
        String[] parts = text.split("\\*\\*", -1);
        for (int i = 0; i < parts.length; i++) {
            int start = builder.length();
            builder.append(parts[i]);
            if (i % 2 == 1) {
                builder.setSpan(new android.text.style.StyleSpan(Typeface.BOLD), start, builder.length(), 0);
            }
        }
        return builder;
    }
    /** A short haptic tick on the view. */
    public static void vibrate(View view) {
        if (view != null) {
            view.performHapticFeedback(android.view.HapticFeedbackConstants.KEYBOARD_TAP,
                    android.view.HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
    }

    /** The status bar's height (px), read from the system dimension once. */
    public static int statusBarHeight = systemDimension("status_bar_height");
    /** The navigation bar's height (px), read from the system dimension once. */
    public static int navigationBarHeight = systemDimension("navigation_bar_height");

    private static int systemDimension(String name) {
        android.content.res.Resources res = android.content.res.Resources.getSystem();
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static void hideKeyboard(View view) {
        if (view == null) return;
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showKeyboard(View view) {
        if (view == null) return;
        android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) view.getContext().getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.showSoftInput(view, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
    }

    /** Takes the view out of its parent, if it has one. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void runDelayedOnUIThread(long delay, Runnable runnable) {
        runOnUIThread(runnable, delay);
    }
    /** Lower case for search matching. */
    public static String toLowerCaseSearch(String text) {
        return text == null ? null : text.toLowerCase();
    }

    /** The text with the accents and other combining marks taken off its letters. */
    public static String stripDiacritics(String text) {
        if (text == null) {
            return null;
        }
        return java.text.Normalizer.normalize(text, java.text.Normalizer.Form.NFD).replaceAll("\\p{Mn}+", "");
    }

    public static void runDelayed(long delay, Runnable runnable) {
        runOnUIThread(runnable, delay);
    }

    public static void cancelDelayed(Runnable runnable) {
        cancelRunOnUIThread(runnable);
    }

    private static final java.util.HashMap<String, Typeface> assetTypefaces = new java.util.HashMap<>();

    /** A font from the app's assets, loaded once and kept by its path. */
    public static Typeface getTypeface(String assetPath, boolean cached) {
        synchronized (assetTypefaces) {
            Typeface typeface = cached ? assetTypefaces.get(assetPath) : null;
            if (typeface == null) {
                typeface = Typeface.createFromAsset(ApplicationContextHolder.applicationContext.getAssets(), assetPath);
                assetTypefaces.put(assetPath, typeface);
            }
            return typeface;
        }
    }

    /** A coordinate rounded to six decimal places. */
    public static double roundCoordinate(double value) {
        return Math.round(value * 1e6) / 1e6;
    }

    /** The text written in Latin letters (Cyrillic "пример" gives "primer"). */
    public static String translit(String text) {
        if (text == null) {
            return null;
        }
        return android.icu.text.Transliterator.getInstance("Any-Latin; Latin-ASCII").transliterate(text);
    }

    /* Perceived brightness 0..1 of a colour (Rec. 601 weights). */
    public static float computePerceivedBrightness(int color) {
        return (android.graphics.Color.red(color) * 0.299f + android.graphics.Color.green(color) * 0.587f + android.graphics.Color.blue(color) * 0.114f) / 255f;
    }

    public static void setLightNavigationBar(android.view.View view, boolean enable) {
        if (view != null && android.os.Build.VERSION.SDK_INT >= 26) {
            int flags = view.getSystemUiVisibility();
            flags = enable ? flags | android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR : flags & ~android.view.View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
            view.setSystemUiVisibility(flags);
        }
    }

    public static boolean canToggleHiddenDialogs(org.telegram.ui.ActionBar.BaseFragment fragment) {
        return fragment != null && fragment.getParentActivity() != null;
    }

    public static void onHiddenDialogsChanged(org.telegram.ui.ActionBar.BaseFragment fragment) {
        NotificationCenter.getInstance(fragment.getCurrentAccount()).postNotificationName(NotificationCenter.dialogsNeedReload);
    }

    public static boolean isTabletMode(boolean checkOrientation) {
        return ApplicationContextHolder.applicationContext.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /* A settings file of the app by name, opened in the given mode. */
    public static android.content.SharedPreferences getPrefs(int mode, String name) {
        return ApplicationContextHolder.applicationContext.getSharedPreferences(name, mode);
    }

    /** A rect to fill and use at once on the UI thread (drawing), so none is allocated per frame. */
    public static final android.graphics.RectF rectTmp = new android.graphics.RectF();

    /* The app's private settings file of the given name. */
    public static SharedPreferences getPreferences(Context context, String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static final Typeface defaultTypeface = Typeface.DEFAULT;

    /** The file path of a Uri: a file Uri's own path, or the provider's _data column; null when it has none. */
    public static String getPath(android.net.Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        try (android.database.Cursor cursor = ApplicationContextHolder.applicationContext.getContentResolver().query(uri, new String[]{"_data"}, null, null, null)) {
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Copies everything from the input to the output. */
    public static void copyStream(java.io.InputStream input, java.io.OutputStream output) throws java.io.IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer)) > 0) {
            output.write(buffer, 0, read);
        }
    }

    /** Shakes the view sideways by the amplitude (dp), then runs onEnd (may be null). */
    public static void shakeView(float amplitude, View view, Runnable onEnd) {
        float x = dp(amplitude);
        android.animation.ObjectAnimator animator = android.animation.ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, x, -x, x, -x, 0);
        animator.setDuration(300);
        if (onEnd != null) {
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    onEnd.run();
                }
            });
        }
        animator.start();
    }
}
