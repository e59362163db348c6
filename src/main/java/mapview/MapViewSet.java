/*
 * Presents either the entries or the keys of an IndexedMap as a live Set, and each method branches
 * on kind. Every query reads the map directly. Removals pass the map's mutability check, find the
 * slot by key, and delete it with removeKeyAt. Both kinds refuse additions with
 * UnsupportedOperationException. The entry view treats any argument that is not a Map.Entry as
 * absent.
 */
package mapview;

import checks.Checks;

import java.util.AbstractSet;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import markers.MutableMarker;

public final class MapViewSet extends AbstractSet implements Set, MutableMarker {
    public final IndexedMap map;
    // 0: view over the entries, any other value: view over the keys
    public final int kind;

    public MapViewSet(IndexedMap map, int kind) {
        this.kind = kind;
        this.map = map;
    }

    @Override
    public final void clear() {
        // Both kinds clear the whole map, because removing every entry and removing every key are
        // the same change.
        switch (this.kind) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override
    public final boolean isEmpty() {
        switch (this.kind) {
            case 0:
                return this.map.isEmpty();
            default:
                return this.map.isEmpty();
        }
    }

    @Override
    public final boolean remove(Object obj) {
        switch (this.kind) {
            case 0: {
                boolean removed = false;
                // In the entry view, an object that is not a Map.Entry is never present, so remove
                // returns false without running the mutability check.
                if (obj instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) obj;
                    Checks.checkParameterNotNull(entry, "element");
                    this.map.checkIsMutable();
                    // An entry matches only if its key is present and the stored value equals its
                    // value. For example, with a map holding a→1, removing a→2 finds a's slot,
                    // sees that 1 differs from 2, and leaves the map unchanged.
                    int index = this.map.findKey(entry.getKey());
                    if (index >= 0) {
                        Object[] values = this.map.valuesArray;
                        // A key slot was found, so the value array is expected to exist at this
                        // point.
                        Checks.checkNotNull(values);
                        if (Checks.areEqual(values[index], entry.getValue())) {
                            this.map.removeKeyAt(index);
                            removed = true;
                        }
                    }
                }
                return removed;
            }
            default: {
                this.map.checkIsMutable();
                // The key view removes by key alone and returns false when findKey reports a
                // negative index.
                int index = this.map.findKey(obj);
                if (index < 0) {
                    return false;
                }
                this.map.removeKeyAt(index);
                return true;
            }
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new MapIterator(this.map, 0);
            default:
                return new MapIterator(this.map, 1);
        }
    }

    @Override
    public boolean containsAll(Collection collection) {
        switch (this.kind) {
            case 0:
                Checks.checkParameterNotNull(collection, "elements");
                // The entry view hands the whole collection to the map in one call. The key view
                // uses the inherited per-element loop, which reaches containsKey through contains.
                return this.map.containsAllEntries(collection);
            default:
                return super.containsAll(collection);
        }
    }

    @Override
    public final boolean removeAll(Collection collection) {
        switch (this.kind) {
            case 0:
                Checks.checkParameterNotNull(collection, "elements");
                this.map.checkIsMutable();
                // AbstractSet.removeAll calls remove for each argument element when this set is
                // larger, and otherwise removes through the iterator. Either way, the mutability
                // check has already run.
                return super.removeAll(collection);
            default:
                Checks.checkParameterNotNull(collection, "elements");
                this.map.checkIsMutable();
                return super.removeAll(collection);
        }
    }

    @Override
    public final boolean retainAll(Collection collection) {
        switch (this.kind) {
            case 0:
                Checks.checkParameterNotNull(collection, "elements");
                this.map.checkIsMutable();
                // The inherited retainAll walks this view's iterator and removes every element
                // that the argument lacks.
                return super.retainAll(collection);
            default:
                Checks.checkParameterNotNull(collection, "elements");
                this.map.checkIsMutable();
                return super.retainAll(collection);
        }
    }

    @Override
    public final int size() {
        switch (this.kind) {
            case 0:
                // Entries and keys correspond one to one, so both views report the map's stored
                // count.
                return this.map.count;
            default:
                return this.map.count;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        switch (this.kind) {
            case 0:
                if (!(obj instanceof Map.Entry)) {
                    return false;
                }
                Map.Entry entry = (Map.Entry) obj;
                Checks.checkParameterNotNull(entry, "element");
                return this.map.containsEntry(entry);
            default:
                return this.map.containsKey(obj);
        }
    }

    @Override
    public final boolean addAll(Collection collection) {
        switch (this.kind) {
            case 0:
                Checks.checkParameterNotNull(collection, "elements");
                throw new UnsupportedOperationException();
            default:
                Checks.checkParameterNotNull(collection, "elements");
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final boolean add(Object obj) {
        switch (this.kind) {
            case 0:
                // The cast runs before the refusal, so a non-entry argument to the entry view
                // fails with ClassCastException, not UnsupportedOperationException.
                Checks.checkParameterNotNull((Map.Entry) obj, "element");
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }
}
