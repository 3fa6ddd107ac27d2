/*
 * Localized strings, all read from the app's resources: by id, plurals by key name
 * ("<key>_one" / "<key>_other"), and formatted strings in the current locale.
 */
package org.telegram.messenger;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import org.telegram.tgnet.TLRPC;

public class LocaleController {

    public static boolean isRTL = false;

    private static final LocaleController instance = new LocaleController();

    public Locale currentLocale = Locale.getDefault();

    public static LocaleController getInstance() {
        return instance;
    }

    private static Context context() {
        return ApplicationContextHolder.applicationContext;
    }

    public static String getString(int res) {
        return getString(res, null);
    }

    public static String getString(int res, String fallback) {
        try {
            return context().getString(res);
        } catch (Exception e) {
            FileLog.e(e);
            return fallback != null ? fallback : "LOC_ERR";
        }
    }

    public static String getString(String key, int res) {
        return getString(res, key);
    }

    public static String formatString(String key, String fallback, int res, Object... args) {
        try {
            return String.format(getInstance().currentLocale, getString(res, fallback), args);
        } catch (Exception e) {
            FileLog.e(e);
            return "LOC_ERR: " + key;
        }
    }

    /* The counted string for count, with the count formatted in. */
    public static String getPluralString(int count, String key) {
        return formatPluralString(key, count);
    }

    private static String pluralFormat(int count, String key) {
        Context context = context();
        String name = key + (count == 1 ? "_one" : "_other");
        int res = context.getResources().getIdentifier(name, "string", context.getPackageName());
        if (res == 0) {
            res = context.getResources().getIdentifier(key + "_other", "string", context.getPackageName());
        }
        return res != 0 ? context.getString(res) : key;
    }

    public static String formatPluralString(String key, int count, Object... args) {
        String format = pluralFormat(count, key);
        if (TextUtils.isEmpty(format)) {
            return key;
        }
        Object[] all = new Object[args.length + 1];
        all[0] = count;
        System.arraycopy(args, 0, all, 1, args.length);
        try {
            return String.format(getInstance().currentLocale, format, all);
        } catch (Exception e) {
            FileLog.e(e);
            return format;
        }
    }

    public static String getLocalizedString(int res, String fallback) {
        return getString(res, fallback);
    }

    /** A user's status line: bots say so; the app keeps no online state, so others were seen recently. */
    public static String formatUserStatus(int currentAccount, TLRPC.User user, boolean[] isOnline, boolean[] madeShorter) {
        if (user != null && user.bot) {
            return getString(R.string.Bot, null);
        }
        return getString(R.string.Lately, null);
    }

    public static String format(String format, Object... args) {
        return String.format(java.util.Locale.US, format, args);
    }

    /* Language pack requests on their way, by language key. */
    public final java.util.HashMap<String, PendingLangRequest> pendingRequests = new java.util.HashMap<>();
    public boolean langPackPatching;

    /*
     * Takes a language pack difference: the language is at the new version from now on. The
     * strings themselves are the app's resources, which a difference doesn't change here.
     */
    public void applyLangPackDifference(LanguageInfo language, org.telegram.tgnet.TLRPC.TL_langPackDifference difference, int version, boolean fromServer, LangPackCallback callback) {
        if (language != null && version > language.version) {
            language.version = version;
        }
        if (callback != null) {
            callback.run();
        }
    }

    /** The number with its thousands grouped by the separator: 1234567 and ',' give "1,234,567". */
    public static String formatNumber(char separator, long number) {
        String digits = Long.toString(Math.abs(number));
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && (digits.length() - i) % 3 == 0) {
                builder.append(separator);
            }
            builder.append(digits.charAt(i));
        }
        return number < 0 ? "-" + builder : builder.toString();
    }

    /** The number with its thousands split by the given separator: 1234567 gives "1 234 567". */
    public static String formatWithSeparator(char separator, int number) {
        return formatNumber(separator, number);
    }

    /* A counted string by resource (fallback as in getString), formatted with the counts given. */
    public static String formatPluralString(String key, String fallback, int res, Object... args) {
        return formatString(key, fallback, res, args);
    }

    /** A count in short form: 999, 1.2K, 12K, 1.2M, 3B; rounded, when given, gets the value shown. */
    public static String formatShortNumber(int number, int[] rounded) {
        int level = 0;
        long scale = 1;
        while (level < 3 && number / scale >= 1000) {
            scale *= 1000;
            level++;
        }
        long tenths = number * 10L / scale;
        if (rounded != null) {
            rounded[0] = (int) (tenths * scale / 10);
        }
        String value = level > 0 && tenths < 100 && tenths % 10 != 0 ? tenths / 10 + "." + tenths % 10 : String.valueOf(tenths / 10);
        return value + (level == 0 ? "" : "KMB".charAt(level - 1));
    }
}
