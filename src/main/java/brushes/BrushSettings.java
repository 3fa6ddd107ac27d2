/*
 * Brush sizes of one account, kept per editor and brush key, with a default size.
 */
package brushes;

import java.util.HashMap;

public class BrushSettings {
    private static final HashMap<Integer, BrushSettings> instances = new HashMap<>();
    public float defaultSize = 0.5f;
    private final HashMap<String, Float> sizes = new HashMap<>();
    private String currentKey = "";

    public static synchronized BrushSettings getInstance(int account) {
        return instances.computeIfAbsent(account, a -> new BrushSettings());
    }

    public void setSize(String editor, float size) {
        sizes.put(editor + ":" + currentKey, size);
    }

    public float getSize(String editor, String brushKey) {
        currentKey = brushKey;
        Float size = sizes.get(editor + ":" + brushKey);
        return size == null ? defaultSize : size;
    }
}
