/*
 * Common contract for a keyed cache with explicit lock and unlock, so callers can group several
 * calls under one hold.
 */
package cache;

public interface ReferenceCache {
   void clear();

   void trim(int maxSize);

   void lock();

   void unlock();

   void putWeak(Object key, Object value);

   void put(Object key, Object value);

   void remove(Object key);

   Object peek(Object key);

   Object get(Object key);

   boolean removeIfMatch(Object key, Object value);

   void removeAll(Iterable keys);
}
