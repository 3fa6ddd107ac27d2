/*
 * Brush sizes of one account, kept per editor key, with the default size used before one is set.
 */
package brushes;

import java.util.HashMap;

public class BrushSettings {
    private static final HashMap<Integer, BrushSettings> instances = new HashMap<>();
    public float defaultSize = 0.5f;
    private final HashMap<String, Float> sizes = new HashMap<>();

    public static synchronized BrushSettings getInstance(int account) {
        return instances.computeIfAbsent(account, a -> new BrushSettings());
    }

    public void setSize(String key, float size) {
        sizes.put(key, size);
    }

    public float getSize(String key, String brushKey) {
        Float size = sizes.get(key);
        return size == null ? defaultSize : size;
    }
}
