/*
 * Stores a chosen setting value in the settings file, by the value's type.
 */
package org.telegram.ui;

import android.content.SharedPreferences;

import org.telegram.messenger.SettingValue;

public final class SettingsApplier {
    private SettingsApplier() {
    }

    /**
     * Picks the put method by runtime type. Boolean, Integer and Long keep their type. Anything
     * else, including null, is stored as String.valueOf text, so 3.5f becomes "3.5".
     */
    public static void apply(SharedPreferences settings, SettingValue value) {
        SharedPreferences.Editor editor = settings.edit();
        if (value.value instanceof Boolean) {
            editor.putBoolean(value.key, (Boolean) value.value);
        } else if (value.value instanceof Integer) {
            editor.putInt(value.key, (Integer) value.value);
        } else if (value.value instanceof Long) {
            editor.putLong(value.key, (Long) value.value);
        } else {
            editor.putString(value.key, String.valueOf(value.value));
        }
        // The edit lands in memory at once, and the disk write happens in the background.
        editor.apply();
    }
}
