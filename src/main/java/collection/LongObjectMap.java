package collection;

import java.util.LinkedHashMap;
import java.util.Map;

/** Map from long keys to objects that drops the least recently used entry beyond its maximum size. */
public class LongObjectMap {
    private int maxSize = Integer.MAX_VALUE;
    private final LinkedHashMap<Long, Object> map = new LinkedHashMap<Long, Object>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, Object> eldest) {
            return size() > maxSize;
        }
    };

    public synchronized Object get(long key) {
        return map.get(key);
    }

    public synchronized Object put(long key, Object value) {
        return map.put(key, value);
    }

    public synchronized Object remove(long key) {
        return map.remove(key);
    }

    public synchronized void clear() {
        map.clear();
    }

    /** Sets the maximum size, dropping the least recently used entries above it. */
    public synchronized void resize(int maxSize) {
        this.maxSize = maxSize;
        while (map.size() > maxSize) {
            Long eldest = map.keySet().iterator().next();
            map.remove(eldest);
        }
    }
}
