package memcache;

import cache.BitmapMemoryCache;

/**
 * Adapts BitmapMemoryCache to the Cache2 contract and passes every call straight through.
 */
public class LruObjectCache implements Cache2 {

    public BitmapMemoryCache cache;

    public LruObjectCache() {
        // The no-argument form passes 23 to the cache constructor; ViewPoolCache passes 10
        // instead.
        cache = new BitmapMemoryCache(23);
    }

    public LruObjectCache(int memClass) {
        cache = new BitmapMemoryCache(memClass);
    }

    @Override
    public void clear() {
        cache.evictAll();
    }

    @Override
    public Object get(Object key) {
        return cache.get(key);
    }

    @Override
    public void put(Object key, Object data) {
        cache.put(key, data);
    }

    @Override
    public void remove(Object key) {
        cache.remove(key);
    }
}
