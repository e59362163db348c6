/*
 * A map backed by unsorted parallel key and value arrays. Every lookup is a linear scan with
 * null-aware equality, so null keys and values are allowed. Entries fill positions 0 to count - 1
 * in insertion order with no gaps, which lets subclasses read valuesArray by index, and every
 * mutator calls checkIsMutable first.
 */
package mapview;

import checks.Checks;

import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * A map kept in two parallel arrays in insertion order. build() makes it read-only, after which
 * every change throws UnsupportedOperationException.
 */
public class IndexedMap extends AbstractMap implements Map {
    /**
     * Both arrays start with 8 slots, and slots at count and beyond stay null.
     */
    public Object[] keysArray = new Object[8];
    public Object[] valuesArray = new Object[8];
    public int count;
    public boolean readOnly;

    /**
     * Marks this same map read-only and returns it, not a copy.
     */
    public final Map build() {
        this.readOnly = true;
        return this;
    }

    public final void checkIsMutable() {
        if (this.readOnly) {
            throw new UnsupportedOperationException();
        }
    }

    /**
     * Returns the first index whose key is equal, or -1; the cost grows with count.
     */
    public final int findKey(Object key) {
        for (int i = 0; i < this.count; i++) {
            if (Checks.areEqual(this.keysArray[i], key)) {
                return i;
            }
        }
        return -1;
    }

    public final int findValue(Object value) {
        for (int i = 0; i < this.count; i++) {
            if (Checks.areEqual(this.valuesArray[i], value)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Later mappings move down one slot, so the order stays and iterators can go on at index.
     */
    public final void removeKeyAt(int index) {
        checkIsMutable();
        // With count 4 and index 1, the two entries at 2..3 move to 1..2, count drops to 3, and
        // slot 3 is cleared so it keeps no reference.
        System.arraycopy(this.keysArray, index + 1, this.keysArray, index, this.count - index - 1);
        System.arraycopy(this.valuesArray, index + 1, this.valuesArray, index, this.count - index - 1);
        this.count--;
        this.keysArray[this.count] = null;
        this.valuesArray[this.count] = null;
    }

    public final boolean containsEntry(Map.Entry entry) {
        int index = findKey(entry.getKey());
        // An entry matches only when its key is present and its value is equal as well, null
        // included.
        return index >= 0 && Checks.areEqual(this.valuesArray[index], entry.getValue());
    }

    public final boolean containsAllEntries(Collection collection) {
        for (Object element : collection) {
            // Any element that is not a Map.Entry makes the result false; an empty collection
            // gives true.
            if (!(element instanceof Map.Entry) || !containsEntry((Map.Entry) element)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int size() {
        return this.count;
    }

    @Override
    public final boolean containsKey(Object key) {
        return findKey(key) >= 0;
    }

    @Override
    public final boolean containsValue(Object value) {
        return findValue(value) >= 0;
    }

    @Override
    public final Object get(Object key) {
        int index = findKey(key);
        // null comes back both for an absent key and for a key mapped to null; containsKey tells
        // the two apart.
        return index < 0 ? null : this.valuesArray[index];
    }

    @Override
    public final Object put(Object key, Object value) {
        checkIsMutable();
        int index = findKey(key);
        // For an existing key the value is replaced in place, the position is kept, and the old
        // value is returned.
        if (index >= 0) {
            Object old = this.valuesArray[index];
            this.valuesArray[index] = value;
            return old;
        }
        // Full arrays double in length: 8 to 16, then 16 to 32.
        if (this.count == this.keysArray.length) {
            this.keysArray = Arrays.copyOf(this.keysArray, this.count * 2);
            this.valuesArray = Arrays.copyOf(this.valuesArray, this.count * 2);
        }
        this.keysArray[this.count] = key;
        this.valuesArray[this.count] = value;
        this.count++;
        // null tells the caller that the key was new.
        return null;
    }

    @Override
    public final Object remove(Object key) {
        // A read-only map throws here even when the key is absent, because this check runs before
        // the lookup.
        checkIsMutable();
        int index = findKey(key);
        if (index < 0) {
            return null;
        }
        Object old = this.valuesArray[index];
        removeKeyAt(index);
        return old;
    }

    @Override
    public final void clear() {
        checkIsMutable();
        // Only the used slots are nulled; the capacity stays the same.
        Arrays.fill(this.keysArray, 0, this.count, null);
        Arrays.fill(this.valuesArray, 0, this.count, null);
        this.count = 0;
    }

    @Override
    public final Set entrySet() {
        // Each call creates a new MapViewSet over this map; 0 here and 1 in keySet select the
        // kind.
        return new MapViewSet(this, 0);
    }

    @Override
    public final Set keySet() {
        return new MapViewSet(this, 1);
    }

    @Override
    public final Collection values() {
        return new MapValues(this);
    }
}
