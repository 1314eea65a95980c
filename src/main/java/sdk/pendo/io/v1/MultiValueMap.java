package sdk.pendo.io.v1;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Map that keeps a list of values for each key.
 */
public final class MultiValueMap<K, V> extends HashMap<K, List<V>> {
    /**
     * Creates and stores an empty LinkedList on first use, so later additions through the returned
     * list show up in the map.
     */
    private List<V> getOrCreateList(K k) {
        List<V> list = get(k);
        if (list == null) {
            list = new LinkedList<>();
            put(k, list);
        }
        return list;
    }

    /**
     * Adds a value to the key's list; a null value only makes sure the list exists.
     */
    public void addValue(K k, V v) {
        // Runs even for a null value, so the key always ends up mapped to a list, possibly empty.
        List<V> list = getOrCreateList(k);
        if (v != null) {
            list.add(v);
        }
    }

    /**
     * A list is looked up as a whole; any other object is searched for inside the lists.
     */
    public boolean containsValue(Object obj) {
        if (obj instanceof List) {
            return super.containsValue(obj);
        }
        Iterator it = values().iterator();
        while (it.hasNext()) {
            // Each stored value is a list; this returns true on the first element equal to obj.
            Iterator it2 = ((List) it.next()).iterator();
            while (it2.hasNext()) {
                if (it2.next().equals(obj)) {
                    return true;
                }
            }
        }
        return false;
    }
}
