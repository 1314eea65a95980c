/*
 * Holds each value in a WeakEntry wrapper inside a HashMap, with all wrappers registered on one
 * ReferenceQueue, so values can be garbage collected while their keys stay until purged. Most
 * reads and put first drain that queue, dropping a key only when its current wrapper is the
 * collected one. entrySet and values build fresh copies of the dereferenced values, while keySet
 * hands back the backing key set itself. clear and remove do not drain the queue.
 */
package sdk.pendo.io.v1;

import androidx.annotation.NonNull;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Map that holds its values through weak references; entries whose values
 * were garbage collected are dropped.
 */
public final class WeakValueHashMap<K, V> extends AbstractMap<K, V> {
    private HashMap<K, WeakEntry<V>> map;
    private ReferenceQueue<V> queue;

    /**
     * Each wrapper keeps its key so that a collected wrapper polled from the queue can be traced
     * back to its map slot.
     */
    private class WeakEntry<T> extends WeakReference<T> {
        private final K key;

        private WeakEntry(K k, T t, ReferenceQueue<T> referenceQueue) {
            super(t, referenceQueue);
            this.key = k;
        }

        private K getKey() {
            return this.key;
        }
    }

    public WeakValueHashMap() {
        this(16);
    }

    public WeakValueHashMap(int initialCapacity) {
        this.map = new HashMap<>(initialCapacity);
        this.queue = new ReferenceQueue();
    }

    /**
     * Gives null both for an absent key and for a value already collected, so callers cannot tell
     * these apart.
     */
    private V dereference(WeakEntry<V> weakEntry) {
        return weakEntry == null ? null : weakEntry.get();
    }

    /**
     * Removes the keys whose values have been collected.
     */
    private void expungeStaleEntries() {
        while (true) {
            WeakEntry weakEntry = (WeakEntry) this.queue.poll();
            if (weakEntry != null) {
                Object key = weakEntry.getKey();
                // The key may already map to a newer entry that is still alive
                if (this.map.get(key) == weakEntry) {
                    this.map.remove(key);
                }
            } else {
                return;
            }
        }
    }

    public void clear() {
        this.map.clear();
    }

    public boolean containsKey(Object obj) {
        expungeStaleEntries();
        return this.map.containsKey(obj);
    }

    /**
     * Compares values by identity.
     */
    public boolean containsValue(Object obj) {
        expungeStaleEntries();
        for (Entry value : this.map.entrySet()) {
            // Identity compare; since collected or null values dereference to null,
            // containsValue(null) can match such entries.
            if (obj == dereference((WeakEntry) value.getValue())) {
                return true;
            }
        }
        return false;
    }

    @NonNull
    public Set<Entry<K, V>> entrySet() {
        expungeStaleEntries();
        Set<Entry<K, V>> linkedHashSet = new LinkedHashSet<>();
        for (Entry entry : this.map.entrySet()) {
            linkedHashSet.add(new SimpleEntry(entry.getKey(), dereference((WeakEntry) entry.getValue())));
        }
        return linkedHashSet;
    }

    public V get(Object obj) {
        expungeStaleEntries();
        return dereference(this.map.get(obj));
    }

    @NonNull
    public Set<K> keySet() {
        expungeStaleEntries();
        // Live view: removing a key here removes its mapping, and keys whose values are collected
        // later still show until the next purge.
        return this.map.keySet();
    }

    public V put(K k, V v) {
        expungeStaleEntries();
        // Replacing a key leaves the old wrapper on the queue; the identity check during purging
        // stops it from deleting this new mapping.
        WeakEntry weakEntry = new WeakEntry(k, v, this.queue);
        return dereference((WeakEntry<V>) this.map.put(k, weakEntry));
    }

    public V remove(Object obj) {
        return dereference(this.map.remove(obj));
    }

    public int size() {
        expungeStaleEntries();
        return this.map.size();
    }

    @NonNull
    public Collection<V> values() {
        expungeStaleEntries();
        Collection<V> arrayList = new ArrayList<>();
        for (WeakEntry<V> weakEntry : this.map.values()) {
            arrayList.add(dereference(weakEntry));
        }
        return arrayList;
    }
}
