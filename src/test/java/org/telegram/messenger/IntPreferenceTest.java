/*
 * Checks IntPreference against the "app_config" preferences. With no stored key,
 * commitImportedPrefs caches the default 3. applyJsonValue returns true only the first time it
 * gets 5 and false for a repeat or a non-number. After the commit, both the stored preference and
 * the cache read 5.
 */
package org.telegram.messenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.tgnet.TLRPC;

@RunWith(RobolectricTestRunner.class)
public class IntPreferenceTest {

    private static TLRPC.TL_jsonNumber number(double value) {
        TLRPC.TL_jsonNumber json = new TLRPC.TL_jsonNumber();
        json.value = value;
        return json;
    }

    @Test
    public void importsANumberOnlyWhenItChanges() {
        SharedPreferences prefs = ApplicationContextHolder.applicationContext.getSharedPreferences("app_config", 0);
        PreferenceImporter importer = new IntPreference("k", 3);
        // Nothing is stored under "k" yet, so the cached value is the default 3.
        importer.commitImportedPrefs(prefs);
        assertEquals(3, ((IntPreference) importer).cachedValue);

        SharedPreferences.Editor editor = prefs.edit();
        assertTrue(importer.applyJsonValue(editor, number(5)));
        // A second 5 is reported as no change, even before the editor is committed.
        assertFalse(importer.applyJsonValue(editor, number(5)));
        // A JSON object is not a number, so it is rejected.
        assertFalse(importer.applyJsonValue(editor, new TLRPC.TL_jsonObject()));
        editor.commit();
        importer.commitImportedPrefs(prefs);
        assertEquals(5, prefs.getInt("k", 0));
        assertEquals(5, ((IntPreference) importer).cachedValue);
    }
}
