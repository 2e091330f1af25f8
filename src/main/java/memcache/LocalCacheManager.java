/*
 * Keeps LocalCacheBean entries in an LRU memory cache keyed by Integer uuid, stamps each with its
 * put time and expires it only when it is read. The Object-typed Cache2 methods cast their
 * arguments and forward to the typed bean methods, and a lazily built shared instance is offered.
 */
package memcache;

import app.utils.AppHelper;

import z.td.zpublic.bean.LocalCacheBean;

/**
 * Caches data in memory only.
 */
public class LocalCacheManager implements Cache2 {

    /**
     * 45 minutes in milliseconds.
     * An entry is dropped when it is read more than 45 minutes after it was put.
     */
    private final static long EXPIRATION_TIME = 2700000;

    public Cache2 delegate;

    public static volatile LocalCacheManager instance;

    public LocalCacheManager() {
        delegate = new LruObjectCache();
    }

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a half-built
     * instance.
     */
    public static LocalCacheManager getInstance() {
        if (instance == null) {
            synchronized (LocalCacheManager.class) {
                if (instance == null) {
                    instance = new LocalCacheManager();
                }
            }
        }
        return instance;
    }

    public LocalCacheBean getBean(Integer uuid) {
        LocalCacheBean cacheBean = (LocalCacheBean) delegate.get(uuid);
        if (cacheBean != null) {
            // A read refreshes latelyUseTime, but expiry is measured from createTime, so frequent
            // reads do not extend an entry's life: put at 0 and read at 2,700,001 ms gives
            // 2,700,001 > 2,700,000, and the entry is removed.
            cacheBean.latelyUseTime = AppHelper.currentTimeMillis();
            long swper = cacheBean.latelyUseTime - cacheBean.createTime;
            if (swper > EXPIRATION_TIME) {
                delegate.remove(uuid);
                return null;
            }
        }
        return cacheBean;
    }

    public void putBean(Integer uuid, LocalCacheBean cacheBean) {
        cacheBean.uuid = uuid;
        cacheBean.createTime = AppHelper.currentTimeMillis();
        delegate.put(uuid, cacheBean);
    }

    @Override
    public void clear() {
        delegate.clear();
    }

    @Override
    public void remove(Object uuid) {
        removeBean((Integer) uuid);
    }

    public void removeBean(Integer uuid) {
        delegate.remove(uuid);
    }

    @Override
    public Object get(Object uuid) {
        return getBean((Integer) uuid);
    }

    @Override
    public void put(Object uuid, Object cacheBean) {
        putBean((Integer) uuid, (LocalCacheBean) cacheBean);
    }
}
