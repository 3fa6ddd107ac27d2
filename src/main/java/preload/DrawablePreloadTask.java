/*
 * Preloads the drawables of a set of ids into a cache from a list of sources, on the global queue
 * (BoostRunnable kind 9 does the loading).
 */
package preload;

import java.util.ArrayList;

import drawing.DrawableSource;
import ids.IdIterator;
import ids.IdSet;

import org.telegram.messenger.DrawableCache;
import org.telegram.messenger.Utilities;
import org.telegram.ui.Components.Premium.boosts.BoostRunnable;

public class DrawablePreloadTask {
    public final IdSet idSet;
    public final IdIterator idIterator;
    public final DrawableCache cache;
    public final ArrayList<DrawableSource> loaders;

    public DrawablePreloadTask(IdSet idSet, DrawableCache cache, ArrayList<DrawableSource> loaders) {
        this.idSet = idSet;
        this.idIterator = idSet.iterator();
        this.cache = cache;
        this.loaders = loaders;
    }

    public void start() {
        Utilities.globalQueue.postRunnable(new BoostRunnable(this, 9));
    }
}
