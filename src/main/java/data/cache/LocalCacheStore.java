/*
 * Declares a store that reads cache entries by type, saves them and reports availability.
 */
package data.cache;

import z.td.zpublic.bean.LocalCacheBean;

public interface LocalCacheStore {
    LocalCacheBean getCache(int type);

    boolean isAvailable();

    boolean saveCache(LocalCacheBean cache);
}
