// Stand-in for the IDE platform: a map whose keys do not keep their values alive.
package oracle.ide.util;

import java.util.Map;
import java.util.WeakHashMap;

public class WeakCache {
    private final Map map = new WeakHashMap();

    public Object get(Object key) {
        return map.get(key);
    }

    public void put(Object key, Object value) {
        map.put(key, value);
    }

    /**
     * @return the value the key had, or null.
     */
    public Object remove(Object key) {
        return map.remove(key);
    }

    public void clear() {
        map.clear();
    }
}
