/*
 * A source that drawables are loaded from, by id, through its loader.
 */
package drawing;

import android.graphics.drawable.Drawable;

public interface DrawableSource {
    Loader getLoader();

    /* Loads the drawable for an id; null when this source has none. */
    interface Loader {
        Drawable load(long id) throws DrawableLoadException;
    }
}
