/*
 * Adds positional access to IndexedMap: find an index by key, read the value at an index, or
 * remove the entry at an index.
 */
package collection;

import mapview.IndexedMap;

/**
 * An IndexedMap read by position.
 */
public final class KeyedMap extends IndexedMap {
    public final int indexOfKey(Object key) {
        return findKey(key);
    }

    public final Object valueAt(int index) {
        return this.valuesArray[index];
    }

    public final Object removeAt(int index) {
        Object value = this.valuesArray[index];
        // This throws once the map is read-only; later entries shift down by one index.
        removeKeyAt(index);
        return value;
    }
}
