/*
 * Pools reusable View objects per string key; each pool is a fixed-size slot array, and the pools
 * are held in an LRU cache. putView creates a pool on first use and adds a view, getView hands out
 * a free stored view, and removeView marks one free again. All three lock on one shared object.
 */
package memcache;

import android.view.View;

public class ViewPoolCache {

    public static volatile ViewPoolCache instance;

    public Cache2 pools;

    public final Object lock = new Object();

    public ViewPoolCache() {
        pools = new LruObjectCache(10);
    }

    public static ViewPoolCache getInstance() {
        if (instance == null) {
            synchronized (ViewPoolCache.class) {
                if (instance == null) {
                    instance = new ViewPoolCache();
                }
            }
        }
        return instance;
    }

    public View getView(String key) {
        synchronized (lock) {
            ViewPool pool = (ViewPool) pools.get(key);
            if (pool == null) {
                return null;
            }
            return pool.acquire();
        }
    }

    public void putView(String key, int size, View view) {
        synchronized (lock) {
            ViewPool pool = (ViewPool) pools.get(key);
            if (pool == null) {
                // The size argument matters only when the pool is first created; later calls with
                // a different size reuse the existing pool.
                pool = new ViewPool(size);
                pools.put(key, pool);
            }
            pool.add(view);
        }
    }

    public void removeView(String key, View view) {
        synchronized (lock) {
            ViewPool pool = (ViewPool) pools.get(key);
            if (pool != null) {
                pool.release(view);
            }
        }
    }

    public static class ViewPool {
        public View[] views;
        public boolean[] inUse;
        public int size = 3;

        public ViewPool(int size) {
            this.size = Math.max(size, 1);
            views = new View[this.size];
            inUse = new boolean[this.size];
            reset();
        }

        public View acquire() {
            // Returns the first slot that holds a view and is not marked in use, or null when
            // every stored view is taken.
            for (int i = 0; i < size; i++) {
                if (!inUse[i] && views[i] != null) {
                    inUse[i] = true;
                    return views[i];
                }
            }
            return null;

        }

        public final void reset() {
            for (int i = 0; i < size; i++) {
                inUse[i] = false;
                views[i] = null;
            }
        }

        public void add(View view) {
            for (int i = 0; i < size; i++) {
                if (!inUse[i] && views[i] == null) {
                    // A newly added view starts marked in use, so acquire will not hand it out
                    // until release is called for it. If every slot is already filled, the view is
                    // silently dropped.
                    inUse[i] = true;
                    views[i] = view;
                    break;
                }
            }
        }

        public void release(View view) {
            for (int i = 0; i < size; i++) {
                if (views[i] != null && views[i].equals(view)) {
                    inUse[i] = false;
                }
            }
        }

    }

}
