/*
 * One value of an app setting: the preference key and the value to store.
 */
package org.telegram.messenger;

public class SettingValue {
    public final String key;
    public final Object value;

    public SettingValue(String key, Object value) {
        this.key = key;
        this.value = value;
    }
}
