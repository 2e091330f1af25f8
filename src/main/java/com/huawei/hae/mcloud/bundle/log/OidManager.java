/*
 * Gives each thread a short random request id and keeps it per thread id in a process-wide
 * singleton. get() creates the id lazily, caches it and also records the calling Thread. The
 * parameterless remove() later uses those records to drop the ids of threads that have died. put()
 * sets the current thread's id from outside, and remove(Thread) drops one thread's id.
 */
package com.huawei.hae.mcloud.bundle.log;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 业务号管理器
 * <p/>
 * 用于获取Oid业务请求码
 */
public class OidManager {
    /**
     * 多线程线程id
     */
    private Map<Long, Thread > threads =  new ConcurrentHashMap<Long ,Thread>();

    /**
     * OID列表
     */
    private Map<Long, String> oids = new ConcurrentHashMap<Long, String>();

    /**
     * 删除一个线程中的oid 且已经死掉的线程
     */
    public synchronized void remove(){
        // For each recorded thread id, the inner loop looks up that id's Thread. Ids of dead
        // threads are dropped from both maps. The concurrent maps let this iteration run while
        // get() adds entries, and the method lock keeps two sweeps from running at once.
        Iterator<Long> iterator = threads.keySet().iterator();
        while(iterator.hasNext()) {
            Long next = iterator.next();
            Thread thread =null;
            Iterator<Map.Entry<Long, Thread>> iteratorThreads = threads.entrySet().iterator();
            while (iteratorThreads.hasNext()){
                Map.Entry<Long, Thread> longThreadEntry = iteratorThreads.next();
                if(next.longValue()==longThreadEntry.getKey().longValue()){
                    thread = longThreadEntry.getValue();
                    break;
                }
            }
            if ((thread!=null) && (!thread.isAlive())) {
                oids.remove(thread.getId());
                iterator.remove();
            }
        }
    }

    /**
     * <删除一个线程下的OID>
     * <p/>
     * @param thread 线程
     */
    public void remove(Thread thread){
        // Only the id is dropped. The Thread stays in the thread map until the sweep sees that it
        // is no longer alive.
        oids.remove(thread.getId());
    }

    /**
     * 单例实例
     */
    private static OidManager oidManager = new OidManager();

    private OidManager() {
    }

    /**
     * 获取单例对象
     */
    public static OidManager getInstance() {
        return oidManager;
    }

    /**
     * 生成Oid
     */
    public String generateOid() {
        String oid = UUID.randomUUID().toString();
        // A UUID string has five hyphen-separated hex groups, and only the last 12-char group is
        // kept, e.g. "...-9f3c2a7b1d04" gives "9f3c2a7b1d04".
        return oid.substring(oid.lastIndexOf("-") + 1, oid.length());
    }

    /**
     * 获取Oid
     */
    public String get() {
        Thread thread = Thread.currentThread();
        long currentThreadId = thread.getId();
        // A cached id is returned without locking. Otherwise the map is checked again under the
        // instance lock, which the sweep also uses, before a new id is generated and stored.
        String oid = oids.get(currentThreadId);
        if (oid == null) {
            synchronized (this) {
                oid = oids.get(currentThreadId);
                if (oid == null) {
                    oid = generateOid();
                    oids.put(currentThreadId, oid);
                }
            }
        }
        // The thread is recorded on every call, even on a cache hit, so the sweep can find it and
        // test isAlive().
        threads.put(currentThreadId,thread);
        return oid;
    }

    /**
     * <put oid>
     * <p/>
     * oid
     */
    public void put(String oid) {
        // The thread is not recorded here, so the sweep only clears this id if get() was also
        // called on this thread.
        oids.put(Thread.currentThread().getId(), oid);
    }
}
