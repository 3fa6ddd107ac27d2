/*
 * Per-account singleton holding auto-answer and general settings from the account's
 * "telegraph_user" preferences. getInstance creates it lazily under a class lock and loads every
 * section before storing it in the shared SparseArray. The setters write straight to preferences
 * with commit but leave the in-memory fields unchanged, so those fields reflect preferences only
 * as of the last loadSettings call.
 */
package org.telegram.messenger;

import android.content.SharedPreferences;
import android.util.SparseArray;

// Per-account auto-answer settings.
public final class AutoAnswerSettings extends BaseController {
    public static volatile SparseArray instances = new SparseArray();

    public boolean autoAnswerEnabled;
    public String themeName;

    public AutoAnswerSettings(int currentAccount) {
        super(currentAccount);
    }

    public static synchronized AutoAnswerSettings getInstance(int i) {
        AutoAnswerSettings x = (AutoAnswerSettings) instances.get(i);
        if (x == null) {
            Class cls = AutoAnswerSettings.class;
            synchronized (cls) {
                x = (AutoAnswerSettings) instances.get(i);
                if (x == null) {
                    SparseArray arr = instances;
                    x = new AutoAnswerSettings(i);
                    // Loading happens before put, so getInstance never returns an instance whose
                    // fields are still unloaded.
                    x.loadSettings((String) null, true);
                    arr.put(i, x);
                }
            }
        }
        return x;
    }

    public static void removeInstance(int i) {
        synchronized (AutoAnswerSettings.class) {
            instances.remove(i);
        }
    }

    /**
     * Keys are removed only for the "auto_answer" section, matched ignoring case, or when all is
     * true. Any other key commits an unchanged editor, and the in-memory fields keep their values.
     */
    public final void clearAutoAnswer(String key, boolean all) {
        SharedPreferences sp = AndroidUtilities.getAccountPreferences(currentAccount, "telegraph_user");
        SharedPreferences.Editor e = sp.edit();
        if (all || "auto_answer".equalsIgnoreCase(key)) {
            e.remove("auto_answer_enable");
            e.remove("auto_answer_text");
        }
        // commit writes synchronously and returns only once the write has finished.
        e.commit();
    }

    public final void setAutoAnswerEnabled(boolean value) {
        SharedPreferences sp = AndroidUtilities.getAccountPreferences(currentAccount, "telegraph_user");
        sp.edit().putBoolean("auto_answer_enable", value).commit();
    }

    public final void putStringSetting(String key, String value) {
        SharedPreferences sp = AndroidUtilities.getAccountPreferences(currentAccount, "telegraph_user");
        sp.edit().putString(key, value).commit();
    }

    public final void removeSetting(String key) {
        SharedPreferences sp = AndroidUtilities.getAccountPreferences(currentAccount, "telegraph_user");
        sp.edit().remove(key).commit();
    }

    /**
     * A null section with all false loads nothing, because equalsIgnoreCase returns false for
     * null. Absent keys give false and null.
     */
    public final void loadSettings(String section, boolean all) {
        SharedPreferences sp = AndroidUtilities.getAccountPreferences(currentAccount, "telegraph_user");
        if (all || "auto_answer".equalsIgnoreCase(section)) {
            autoAnswerEnabled = sp.getBoolean("auto_answer_enable", false);
        }
        if (all || "general".equalsIgnoreCase(section)) {
            themeName = sp.getString("theme", (String) null);
        }
    }
}
