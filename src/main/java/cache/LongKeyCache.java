/*
 * Maps long keys to weakly referenced values in a LongObjectMap, guarded by one ReentrantLock. The
 * Object-keyed ReferenceCache methods cast the key to Long and forward to long-keyed variants.
 * put, get, remove, removeAll, clear and removeWeakIfSame take the lock, while putWeak and peek do
 * not, so callers bracket those with lock() and unlock(). Every read goes through the weak
 * reference, so a value that has been garbage collected reads as null even though its key is still
 * mapped.
 */
package cache;

import collection.LongObjectMap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.locks.ReentrantLock;

public class LongKeyCache implements ReferenceCache {
   /**
    * Holds WeakReference wrappers rather than the values, so an entry can outlive its value; reads
    * of such an entry return null.
    */
   public final LongObjectMap cache = new LongObjectMap();
   /**
    * Guards the map in every locking method and is also exposed through lock() and unlock(), so
    * callers can hold it across the unlocked putWeak and peek calls.
    */
   public final ReentrantLock lock = new ReentrantLock();

   @Override
   public void clear() {
      this.lock.lock();

      try {
         this.cache.clear();
      } finally {
         this.lock.unlock();
      }

   }

   @Override
   public void trim(int maxSize) {
      this.cache.resize(maxSize);
   }

   @Override
   public void lock() {
      this.lock.lock();
   }

   @Override
   public void unlock() {
      this.lock.unlock();
   }

   @Override
   public void putWeak(Object key, Object value) {
      // The cast throws ClassCastException for a non-Long key, and a null key fails with
      // NullPointerException when it is unboxed for putWeakRaw.
      this.putWeakLong((Long) key, value);
   }

   public void putWeakLong(Long key, Object value) {
      this.putWeakRaw(key, value);
   }

   @Override
   public void put(Object key, Object value) {
      this.putLong((Long) key, value);
   }

   public void putLong(Long key, Object value) {
      // put stores the same weak wrapper as putWeak; the only difference is that this path takes
      // the lock.
      this.putWeakLocked(key, value);
   }

   public void putWeakLocked(long key, Object value) {
      ReentrantLock lockRef = this.lock;
      lockRef.lock();

      try {
         this.cache.put(key, new WeakReference(value));
      } finally {
         lockRef.unlock();
      }

   }

   // Does not take the lock.
   public void putWeakRaw(long key, Object value) {
      this.cache.put(key, new WeakReference(value));
   }

   public void removeLong(Long key) {
      this.lock.lock();

      try {
         this.cache.remove(key);
      } finally {
         this.lock.unlock();
      }

   }

   @Override
   public void remove(Object key) {
      this.removeLong((Long) key);
   }

   @Override
   public Object peek(Object key) {
      return this.peekLong((Long) key);
   }

   public Object peekLong(Long key) {
      return this.peekValue(key);
   }

   // Does not take the lock.
   public Object peekValue(long key) {
      Reference reference = (Reference)this.cache.get(key);
      return reference != null ? reference.get() : null;
   }

   @Override
   public boolean removeIfMatch(Object key, Object value) {
      return this.removeWeakIfSame((Long) key, value);
   }

   public boolean removeWeakIfSame(Long key, Object value) {
      boolean removed = false;
      this.lock.lock();

      try {
         // The lock is already held when getValue and removeLong lock again, and ReentrantLock
         // counts nested holds, so this does not deadlock. The match is by identity and a null
         // value never matches, so an entry whose referent was collected, and so reads as null, is
         // never removed here.
         if (this.getValue(key) == value && value != null) {
            this.removeLong(key);
            removed = true;
         }

      } finally {
         this.lock.unlock();
      }

      return removed;
   }

   @Override
   public void removeAll(Iterable keys) {
      this.lock.lock();

      try {
         Iterator iterator = keys.iterator();

         while(iterator.hasNext()) {
            // Each element is unboxed, so a null element throws NullPointerException; keys removed
            // before it stay removed, and finally still releases the lock.
            long id = ((Long)iterator.next()).longValue();
            this.cache.remove(id);
         }
      } finally {
         this.lock.unlock();
      }

   }

   @Override
   public Object get(Object key) {
      return this.getValue((Long) key);
   }

   public Object getValue(Long key) {
      return this.getLocked(key);
   }

   public Object getLocked(long key) {
      this.lock.lock();

      Reference reference;
      try {
         reference = (Reference)this.cache.get(key);
      } finally {
         this.lock.unlock();
      }

      // Only the map lookup runs under the lock; the referent is read after unlocking and may
      // already have been cleared by the garbage collector, giving null.
      Object value;
      if (reference != null) {
         value = reference.get();
      } else {
         value = null;
      }

      return value;
   }
}
