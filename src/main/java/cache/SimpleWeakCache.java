/*
 * Stores weakly referenced values in a HashMap under arbitrary keys, guarded by one ReentrantLock.
 * put, get, remove, removeAll, clear and removeIfMatch take the lock, while putWeak and peek do
 * not, so callers bracket those with lock() and unlock() when other threads may use the map. trim
 * does nothing, so this cache never shrinks by size.
 */
package cache;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public class SimpleWeakCache implements ReferenceCache {
   /**
    * HashMap has no synchronization of its own, so its consistency depends on each access
    * happening while lock is held.
    */
   public final HashMap map = new HashMap();
   public final ReentrantLock lock = new ReentrantLock();

   @Override
   public void clear() {
      this.lock.lock();

      try {
         this.map.clear();
      } finally {
         this.lock.unlock();
      }

   }

   @Override
   public void lock() {
      this.lock.lock();
   }

   @Override
   public void unlock() {
      this.lock.unlock();
   }

   // Does not take the lock.
   @Override
   public void putWeak(Object key, Object value) {
      this.map.put(key, new WeakReference(value));
   }

   @Override
   public void put(Object key, Object value) {
      this.lock.lock();

      try {
         this.map.put(key, new WeakReference(value));
      } finally {
         this.lock.unlock();
      }

   }

   // Does not take the lock.
   @Override
   public Object peek(Object key) {
      Reference reference = (Reference)this.map.get(key);
      return reference != null ? reference.get() : null;
   }

   @Override
   public void remove(Object key) {
      this.lock.lock();

      try {
         this.map.remove(key);
      } finally {
         this.lock.unlock();
      }

   }

   @Override
   public boolean removeIfMatch(Object key, Object value) {
      boolean removed = false;
      this.lock.lock();

      try {
         // get and remove lock again while the lock is already held, which ReentrantLock allows;
         // the match is by identity, and a null value never matches.
         if (this.get(key) == value && value != null) {
            this.remove(key);
            removed = true;
         }

      } finally {
         this.lock.unlock();
      }

      return removed;
   }

   @Override
   public void trim(int maxSize) {
   }

   @Override
   public Object get(Object key) {
      this.lock.lock();

      Reference reference;
      try {
         reference = (Reference)this.map.get(key);
      } finally {
         this.lock.unlock();
      }

      Object value;
      if (reference != null) {
         // The referent is read outside the lock and may be cleared by the garbage collector at
         // any time, so null means either absent or collected.
         value = reference.get();
      } else {
         value = null;
      }

      return value;
   }

   @Override
   public void removeAll(Iterable keys) {
      this.lock.lock();

      try {
         Iterator iterator = keys.iterator();

         while(iterator.hasNext()) {
            Object key = iterator.next();
            // HashMap.remove ignores keys that are not present, so unknown keys are skipped
            // without error.
            this.map.remove(key);
         }
      } finally {
         this.lock.unlock();
      }

   }
}
