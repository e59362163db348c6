/*
 * Presents the values of an IndexedMap as a live Collection. Size, emptiness, lookup, clearing and
 * iteration all read or change the map itself, so nothing is copied and changes show up on both
 * sides. Removals run the map's mutability check first. Adding is refused with
 * UnsupportedOperationException.
 */
package mapview;

import checks.Checks;

import java.util.AbstractCollection;
import java.util.Collection;
import java.util.Iterator;

import markers.MutableMarker;

public final class MapValues extends AbstractCollection implements Collection, MutableMarker {
    public final IndexedMap map;

    public MapValues(IndexedMap map) {
        this.map = map;
    }

    @Override
    public final void clear() {
        this.map.clear();
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    @Override
    public final boolean isEmpty() {
        return this.map.isEmpty();
    }

    @Override
    public final Iterator iterator() {
        // Mode 2 is distinct from the modes 0 and 1 that MapViewSet passes for its entry and key
        // views.
        return new MapIterator(this.map, 2);
    }

    @Override
    public final boolean remove(Object obj) {
        this.map.checkIsMutable();
        // Only the single slot that findValue reports is removed, so when values are duplicated
        // one call drops just one entry.
        int index = this.map.findValue(obj);
        if (index < 0) {
            return false;
        }
        this.map.removeKeyAt(index);
        return true;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        Checks.checkParameterNotNull(collection, "elements");
        this.map.checkIsMutable();
        // The inherited AbstractCollection.removeAll walks this view's iterator and removes
        // matching values through it.
        return super.removeAll(collection);
    }

    @Override
    public final boolean retainAll(Collection collection) {
        Checks.checkParameterNotNull(collection, "elements");
        this.map.checkIsMutable();
        return super.retainAll(collection);
    }

    @Override
    public final int size() {
        return this.map.count;
    }

    @Override
    public final boolean add(Object obj) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final boolean addAll(Collection collection) {
        Checks.checkParameterNotNull(collection, "elements");
        throw new UnsupportedOperationException();
    }
}
