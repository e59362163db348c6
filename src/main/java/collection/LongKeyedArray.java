/*
 * Keys are kept sorted in an array parallel to the values; lookups use binary search, and an
 * insert shifts later entries right to keep the order.
 */
package collection;

import java.util.Arrays;

/**
 * Values sorted by long key. A removed value is marked DELETED and garbage is set; size and
 * valueAt compact the marked slots away first.
 */
public final class LongKeyedArray {
    public static final Object DELETED = new Object();
    public long[] keys = new long[10];
    public Object[] values = new Object[10];
    public int count;
    public boolean garbage;

    public final void gc() {
        // Two-pointer compaction: the values [a, DELETED, b] become [a, b], count drops from 3 to
        // 2, and the freed tail slot is nulled.
        int kept = 0;
        for (int i = 0; i < this.count; i++) {
            if (this.values[i] != DELETED) {
                this.keys[kept] = this.keys[i];
                this.values[kept] = this.values[i];
                kept++;
            }
        }
        Arrays.fill(this.values, kept, this.count, null);
        this.count = kept;
        this.garbage = false;
    }

    public final int size() {
        if (this.garbage) {
            gc();
        }
        return this.count;
    }

    public final Object valueAt(int index) {
        if (this.garbage) {
            gc();
        }
        return this.values[index];
    }

    public final void put(long key, Object value) {
        int index = Arrays.binarySearch(this.keys, 0, this.count, key);
        // A matching key is overwritten in place, even in a slot marked DELETED.
        if (index >= 0) {
            this.values[index] = value;
            return;
        }
        // Compacting moves entries, so the insertion point is searched for again.
        if (this.garbage) {
            gc();
            index = Arrays.binarySearch(this.keys, 0, this.count, key);
        }
        // A failed search returns -(insertion point) - 1; for the keys [3, 7, 9] and key 5 that is
        // -2, so index becomes 1.
        index = ~index;
        // Full arrays double in length, for example from 10 to 20.
        if (this.count == this.keys.length) {
            this.keys = Arrays.copyOf(this.keys, this.count * 2);
            this.values = Arrays.copyOf(this.values, this.count * 2);
        }
        // Moves the entries from index onward one slot right to open the gap.
        System.arraycopy(this.keys, index, this.keys, index + 1, this.count - index);
        System.arraycopy(this.values, index, this.values, index + 1, this.count - index);
        this.keys[index] = key;
        this.values[index] = value;
        this.count++;
    }
}
