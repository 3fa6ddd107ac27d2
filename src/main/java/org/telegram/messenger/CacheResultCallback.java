/*
 * Finishes a cache lookup for one key. accept receives whether the value was already cached, a
 * freshly loaded result, a Long and a touch flag. It stamps the key's access time when touched,
 * reports the value to the CacheStore2 and posts a UI-thread task in either case.
 */
package org.telegram.messenger;

import android.util.Pair;

import java.util.HashMap;

public final class CacheResultCallback implements QuadCallback {
    public final CacheStore2 cache;
    public final int index;
    public final Pair key;
    public final Object extra;
    public final Object value;

    public CacheResultCallback(CacheStore2 cache, Pair key, Object value, int index, Object extra) {
        this.cache = cache;
        this.key = key;
        this.value = value;
        this.index = index;
        this.extra = extra;
    }

    @Override
    public final void accept(Object obj, Object obj2, Object obj3, Object obj4) {
        Boolean cached = (Boolean) obj;
        Object result = obj2;
        Long l = (Long) obj3;
        boolean touched = (Boolean) obj4;
        CacheStore2 cacheStore2 = this.cache;
        cacheStore2.getClass();
        Pair pair = this.key;
        if (touched) {
            // The timestamp map is created on the first touch; database-backed stores also persist
            // the time under the key's hash code.
            if (cacheStore2.timestamps == null) {
                cacheStore2.timestamps = new HashMap();
            }
            long currentTimeMillis = System.currentTimeMillis();
            cacheStore2.timestamps.put(pair, Long.valueOf(currentTimeMillis));
            if (cacheStore2 instanceof DatabaseCacheStore) {
                cacheStore2.updateTimestamp(pair.hashCode(), currentTimeMillis);
            }
        }
        // A cache hit uses the value captured at construction, not the result argument, and skips
        // saving.
        if (cached) {
            Object cachedValue = this.value;
            cacheStore2.onCacheLoaded(cachedValue, pair);
            AndroidUtilities.runOnUIThread(new com.applovin.impl.sdk.UiCallbackStep(cacheStore2, pair, cachedValue, true, 8));
            return;
        }
        // A null result is neither saved nor reported, but the UI-thread task is still posted with
        // null.
        if (result != null) {
            l.getClass();
            cacheStore2.saveValue(this.index, this.extra, result);
            cacheStore2.onCacheLoaded(result, pair);
        }
        AndroidUtilities.runOnUIThread(new com.applovin.impl.sdk.UiCallbackStep(cacheStore2, pair, result, true, 8));
    }
}
