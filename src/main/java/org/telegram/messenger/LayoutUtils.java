/*
 * Static helpers that wrap short, repeated call sequences: integer arithmetic on dp-scaled sizes,
 * removing several SharedPreferences keys, putting localized text into views, dialogs and snack
 * bars, running fixed SQL statements one after another, and small builders for lists and views.
 * The methods share no state. Each reads its arguments, calls AndroidUtilities, LocaleController,
 * FileLoader or the object it is given, and returns. Arguments are often used in a different order
 * from the one they are declared in, so check each signature.
 */
package org.telegram.messenger;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;

import org.telegram.PhoneFormat.PhoneFormat;
import org.telegram.SQLite.SQLiteDatabase;
import org.telegram.SQLite.SQLiteException;
import org.telegram.tgnet.TLRPC;
import org.telegram.ui.ActionBar.ActionBarDelegate;
import org.telegram.ui.ActionBar.ActionBarLayout2;
import org.telegram.ui.ActionBar.AlertDialog;
import org.telegram.ui.ActionBar.DialogClickListener;
import org.telegram.ui.ActionBar.ThemeBinder;
import org.telegram.ui.Components.SnackBarBuilder;

public abstract class LayoutUtils {

    /**
     * size is converted from dp to pixels first, then a minus pixels minus b is returned. For
     * example, dp(4) = 8 at 2x density, with a 100 and b 10, gives 82.
     */
    public static int subtractScaled(float size, int a, int b) {
        return a - AndroidUtilities.dp(size) - b;
    }

    public static int addScaled(float size, int a, int b) {
        int scaled = AndroidUtilities.dp(size);
        return scaled + a + b;
    }

    /**
     * Only the scaled size is multiplied, giving dp(size)*a + b. For example, dp(2) = 4 at 2x
     * density, with a 3 and b 1, gives 13.
     */
    public static int multiplyScaled(float size, int a, int b) {
        int scaled = AndroidUtilities.dp(size);
        return scaled * a + b;
    }

    /**
     * The removals are only staged on the editor; nothing is written until the caller commits or
     * applies it.
     */
    public static void removeKeys(SharedPreferences.Editor editor, String keyA, String keyB, String keyC, String keyD) {
        editor.remove(keyA);
        editor.remove(keyB);
        editor.remove(keyC);
        editor.remove(keyD);
    }

    /**
     * Computes yMax minus (x - offset)/scale, which falls as x grows. For example, x 10, offset 2,
     * scale 4 and yMax 5 give 3. A scale of 0 yields infinity or NaN, not an exception.
     */
    public static float inverseLinear(float x, float offset, float scale, float yMax) {
        return yMax - (x - offset) / scale;
    }

    /**
     * For example, x 2, factorA 3, offsetA 1, factorB 2 and offsetB 0.5 give 7*2+0.5 = 14.5.
     */
    public static float chainedMultiplyAdd(float x, float factorA, float offsetA, float factorB, float offsetB) {
        return (x * factorA + offsetA) * factorB + offsetB;
    }

    public static void styleTextView(TextView tv, int themeColor, ActionBarDelegate delegate, int sizeDp, float textSizeSp) {
        // Applies the theme color, text size and typeface.
        ThemeBinder.text(tv, themeColor, delegate);
        // sizeDp is passed as the unit argument of setTextSize, and textSizeSp is the size in that
        // unit.
        tv.setTextSize(sizeDp, textSizeSp);
        tv.setTypeface(AndroidUtilities.getMediumTypeface());
    }

    /**
     * resDefault is the fallback when resKey has no localized string, and the view receives the
     * output of replaceTags, not the raw string.
     */
    public static void setLocalizedText(String resDefault, int resKey, TextView tv) {
        String localized = LocaleController.getString(resKey, resDefault);
        tv.setText(AndroidUtilities.replaceTags(localized));
    }

    /**
     * The dialog is shown straight after the positive button is added, so any other buttons or
     * text must already be set on the builder.
     */
    public static void showLocalizedAlert(String positiveLabel, int positiveResKey, AlertDialog.Builder alertDialogBuilder, DialogClickListener onUnlock) {
        String positive = LocaleController.getString(positiveResKey, positiveLabel);
        alertDialogBuilder.setPositiveButton(positive, onUnlock);
        alertDialogBuilder.show();
    }

    /**
     * The key is prefix followed by the id's decimal digits; for example, "p" and 42 read "p42".
     */
    public static boolean getBooleanPref(String prefix, long id, SharedPreferences prefs, boolean fallback) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(id);
        return prefs.getBoolean(sb.toString(), fallback);
    }

    public static int getPrefInt(String prefix, String suffix, SharedPreferences prefs, int fallback) {
        StringBuilder sb = new StringBuilder(prefix);
        sb.append(suffix);
        return prefs.getInt(sb.toString(), fallback);
    }

    /**
     * Makes the same four removals as removeKeys but returns the editor for further chaining.
     */
    public static SharedPreferences.Editor removeKeysChained(SharedPreferences.Editor editor, String keyA, String keyB, String keyC, String keyD) {
        return editor.remove(keyA).remove(keyB).remove(keyC).remove(keyD);
    }

    /**
     * The localized title goes to the first action bar and the flag to the second, and the two may
     * be different objects.
     */
    public static void setTitleAndFlag(String localTitle, int localTitleResId, ActionBarLayout2 actionBarForTitle, ActionBarLayout2 actionBarForFlag, boolean flag) {
        String localized = LocaleController.getString(localTitleResId, localTitle);
        actionBarForTitle.title = localized;
        actionBarForFlag.bigTitle = flag;
    }

    /**
     * Returns the larger of b and dp(size)+a. For example, dp(8) = 16 at 2x density, with a 4 and
     * b 30, gives 30.
     */
    public static int maxScaledOffset(float size, int a, int b) {
        int scaled = AndroidUtilities.dp(size);
        int sum = scaled + a;
        return Math.max(b, sum);
    }

    /**
     * Each statement is prepared, stepped once and disposed. A SQLiteException propagates, and in
     * the pair, triple and quad versions any earlier statements have already run while the later
     * ones are skipped.
     */
    public static void executeStatement(SQLiteDatabase db, String query) throws SQLiteException {
        db.executeFast(query).stepThis().dispose();
    }

    public static void executeStatementPair(SQLiteDatabase db, String query1, String query2) throws SQLiteException {
        db.executeFast(query1).stepThis().dispose();

        db.executeFast(query2).stepThis().dispose();
    }

    /**
     * Only a null check; the contents are not examined.
     */
    public static boolean hasDocument(org.telegram.tgnet.TLRPC.TL_inputMediaUploadedDocument doc) {
        if (doc == null) return false;
        return true;
    }

    /**
     * unit is a TypedValue unit constant, and size is the value in that unit.
     */
    public static TextView createTextView(Context context, int unit, float size) {
        TextView tv = new TextView(context);
        tv.setTextSize(unit, size);
        return tv;
    }

    /**
     * paramA and paramB are the first two arguments of createSimple, followed by the localized
     * text, and the snack bar is shown at once.
     */
    public static void showLocalizedSnackBar(String defaultValueA, int resKeyA, SnackBarBuilder builder, int paramA, int paramB) {
        String localized = LocaleController.getString(resKeyA, defaultValueA);
        builder.createSimple(paramA, paramB, localized).show();
    }

    public static void executeStatementTriple(SQLiteDatabase db, String query1, String query2, String query3) throws SQLiteException {
        db.executeFast(query1).stepThis().dispose();

        db.executeFast(query2).stepThis().dispose();

        db.executeFast(query3).stepThis().dispose();
    }

    public static void executeStatementQuad(SQLiteDatabase db, String query1, String query2, String query3, String query4) throws SQLiteException {
        db.executeFast(query1).stepThis().dispose();

        db.executeFast(query2).stepThis().dispose();

        db.executeFast(query3).stepThis().dispose();

        db.executeFast(query4).stepThis().dispose();
    }

    /**
     * The formatted string passes through replaceTags before it is set. appendFormatted below does
     * the same but appends to a builder.
     */
    public static void setFormattedText(String format, String key, int value, Object[] args, TextView tv) {
        String text = LocaleController.formatString(key, format, value, args);
        tv.setText(AndroidUtilities.replaceTags(text));
    }

    public static void appendFormatted(String format, String key, int value, Object[] args, SpannableStringBuilder sb) {
        String text = LocaleController.formatString(key, format, value, args);
        sb.append(AndroidUtilities.replaceTags(text));
    }

    /**
     * The localized string is appended before prefix, so prefix ends up after it despite its name.
     */
    public static void appendLocalized(int localId, String defaultName, String prefix, StringBuilder sb) {
        String localized = LocaleController.getString(localId, defaultName);
        sb.append(localized);
        sb.append(prefix);
    }

    /**
     * The activity, delegate and both flags go to the constructor in that order, and
     * fixNavigationBar runs before the layout is returned.
     */
    public static ActionBarLayout2 createActionBar(Activity activity, boolean flag1, boolean flag2, ActionBarDelegate delegate) {
        ActionBarLayout2 result = new ActionBarLayout2(activity, delegate, flag1, flag2);
        result.fixNavigationBar();
        return result;
    }

    public static String getPhotoPath(int currentAccount, TLRPC.PhotoSize photoSize, boolean secureDocument) {
        FileLoader loader = FileLoader.getInstance(currentAccount);
        // The path of the file FileLoader gives for this account and size, as a string.
        String path = loader.getPathToAttach(photoSize, secureDocument).toString();
        return path;
    }

    /**
     * The separator is appended to the caller's builder, which changes it, and then the whole
     * builder content is formatted, not just the separator.
     */
    public static String formatPhone(StringBuilder sb, String separator, PhoneFormat formatter) {
        sb.append(separator);
        String cleaned = sb.toString();
        return formatter.format(cleaned);
    }

    /**
     * Same appends as appendLocalized, but it returns the full builder content, including anything
     * sb already held.
     */
    public static String buildLocalizedString(int localId, String defaultName, String prefix, StringBuilder sb) {
        String localized = LocaleController.getString(localId, defaultName);
        sb.append(localized);
        sb.append(prefix);
        return sb.toString();
    }

    /**
     * Any list already stored under key is replaced by the new empty one, which is returned for
     * the caller to fill.
     */
    public static ArrayList createListForKey(LongSparseArray multiMap, long key) {
        ArrayList list = new ArrayList();
        multiMap.put(key, list);
        return list;
    }

    /**
     * Returns a new mutable list holding just this one message.
     */
    public static ArrayList listOf(MessageObject messages) {
        ArrayList list = new ArrayList();
        list.add(messages);
        return list;
    }
}
