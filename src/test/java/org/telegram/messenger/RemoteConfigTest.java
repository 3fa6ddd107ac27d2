/*
 * Tests RemoteConfig, a singleton that starts from its defaults map, overrides it with JSON cached
 * in the "remote_config" preferences, and converts values in getInt and getString without
 * throwing.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {

    /**
     * commit writes the cached JSON synchronously, and clearing the singleton makes the next
     * getInstance build a new instance that reads it.
     */
    private static RemoteConfig reloadWithCache(String json) {
        ApplicationContextHolder.applicationContext.getSharedPreferences("remote_config", Context.MODE_PRIVATE)
                .edit().putString("rc_cached_json_data", json).commit();
        RemoteConfig.instance = null;
        return RemoteConfig.getInstance();
    }

    @Test
    public void startLoadsDefaultsAndCachedJsonOverridesThem() {
        // The Application created the instance at start, from the defaults.
        RemoteConfig started = RemoteConfig.instance;
        assertNotNull(started);
        assertSame(started, RemoteConfig.getInstance());
        assertEquals(60, started.getInt("tph_main_ad_time"));
        // The default for tph_main_ad_time reads as the int 60, and tph_native_expire as the
        // string "60".
        assertEquals("60", started.getString("tph_native_expire"));

        RemoteConfig config = reloadWithCache("{\"tph_main_ad_time\":\"45\",\"x\":2.9}");
        // The string "45" reads as 45 and the number 2.9 is truncated to 2; keys absent from the
        // JSON keep their defaults, and the defaults map itself still holds 60.
        assertEquals(45, config.getInt("tph_main_ad_time"));
        assertEquals(2, config.getInt("x"));
        assertEquals("60", config.getString("tph_native_expire"));
        assertEquals(60, RemoteConfig.defaults.get("tph_main_ad_time"));
    }

    @Test
    public void readersConvertTypesAndNeverFail() throws Exception {
        RemoteConfig config = RemoteConfig.getInstance();
        config.loadFromJson(new JSONObject("{\"half\":\"3.5\",\"nothing\":null,\"obj\":{\"a\":1},\"n\":7}"));
        // A decimal string, a JSON null and an object all give 0 through getInt; getString gives
        // "3.5", "null" and "7", and a missing key gives 0 or "".
        assertEquals(0, config.getInt("half"));
        assertEquals("3.5", config.getString("half"));
        assertEquals(0, config.getInt("nothing"));
        assertEquals("null", config.getString("nothing"));
        assertEquals(0, config.getInt("obj"));
        assertEquals("7", config.getString("n"));
        assertEquals(0, config.getInt("missing"));
        assertEquals("", config.getString("missing"));
    }

    @Test
    public void badCachedJsonKeepsTheDefaults() {
        RemoteConfig config = reloadWithCache("{not json");
        // An unparseable cache leaves only the default entries, so values has as many entries as
        // defaults.
        assertEquals(60, config.getInt("tph_main_ad_time"));
        assertEquals(RemoteConfig.defaults.size(), config.values.size());
    }
}
