package cache;

import android.util.LruCache;

/**
 * Least-recently-used memory cache. Without an overridden sizeOf, maxSize counts entries; a
 * subclass that measures bitmaps in bytes gives it in bytes.
 */
public class BitmapMemoryCache<K, V> extends LruCache<K, V> {
    public BitmapMemoryCache(int maxSize) {
        super(maxSize);
    }
}
