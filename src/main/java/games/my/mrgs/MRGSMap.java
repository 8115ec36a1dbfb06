package games.my.mrgs;

import java.util.HashMap;
import java.util.Map;

/**
 * A map of parsed server data; values may be nested maps and lists.
 */
public class MRGSMap extends HashMap<Object, Object> {

    public Object get(Object key, Object defaultValue) {
        Object value = get(key);
        return value != null ? value : defaultValue;
    }

    /**
     * Walks nested maps by the given keys. Null when a key is missing or a step is not a map.
     */
    public Object getFromPath(Object... path) {
        Object node = this;
        for (Object key : path) {
            if (!(node instanceof Map)) {
                return null;
            }
            node = ((Map<?, ?>) node).get(key);
        }
        return node;
    }
}
