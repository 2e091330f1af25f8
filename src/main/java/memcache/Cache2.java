/*
 * Minimal key-value cache contract shared by the in-memory cache implementations.
 */
package memcache;

/**
 * Cache the data.
 */
public interface Cache2 {

    void clear();

    Object get(Object key);

    void put(Object key, Object data);

    void remove(Object key);
}
