/*
 * Implements Cache2 with an Android SparseArray, so keys must be Integers. Each Object-typed
 * method casts its key and forwards to its Integer-typed counterpart.
 */
package memcache;

import android.util.SparseArray;

public class SparseCache implements Cache2 {

    public SparseArray sparse;

    public SparseCache() {
        this.sparse = new SparseArray();
    }


    public Object getValue(Integer position) {
        // A null position throws NullPointerException when the key is unboxed, and a key that is
        // not present returns null.
        return sparse.get(position);
    }


    public void putValue(Integer position, Object value) {
        sparse.put(position, value);
    }

    public void removeValue(Integer position) {
        sparse.delete(position);
    }

    @Override
    public void clear() {
        sparse.clear();
    }

    @Override
    public Object get(Object key) {
        return getValue((Integer) key);
    }

    @Override
    public void put(Object key, Object data) {
        putValue((Integer) key, data);
    }

    @Override
    public void remove(Object key) {
        removeValue((Integer) key);
    }
}
