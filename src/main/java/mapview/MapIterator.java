/*
 * Walks an IndexedMap slot by slot, from 0 up to its live count, reading keysArray and valuesArray
 * directly. remove() deletes the slot that next() last returned through removeKeyAt. index and
 * last are the only iteration state, and each remove() must follow its own next().
 */
package mapview;

import java.util.AbstractMap;
import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Walks entries (mode 0), keys (1) or values (2) of an IndexedMap. remove() writes through.
 */
public final class MapIterator implements Iterator {
    public final IndexedMap map;
    public final int mode;
    /**
     * Slot that next() reads. last is the slot it returned, or -1 when remove() is not allowed;
     * remove() resets it to -1, so a second remove() throws.
     */
    public int index;
    public int last = -1;

    public MapIterator(IndexedMap map, int mode) {
        this.map = map;
        this.mode = mode;
    }

    @Override
    public final boolean hasNext() {
        // count is read on every call, so the bound follows removals made through remove().
        return this.index < this.map.count;
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        this.last = this.index++;
        switch (this.mode) {
            case 0:
                return new AbstractMap.SimpleImmutableEntry(this.map.keysArray[this.last], this.map.valuesArray[this.last]);
            case 1:
                return this.map.keysArray[this.last];
            default:
                return this.map.valuesArray[this.last];
        }
    }

    @Override
    public final void remove() {
        if (this.last < 0) {
            throw new IllegalStateException();
        }
        this.map.removeKeyAt(this.last);
        // Stepping back makes the following next() read the same slot again, so whatever
        // removeKeyAt leaves there comes next. With count 3, next returns slot 0 and remove sets
        // index back to 0.
        this.index = this.last;
        this.last = -1;
    }
}
