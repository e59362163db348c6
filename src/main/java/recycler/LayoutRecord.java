/*
 * Records an item's layout flags and its pre and post bounds, recycling records through one
 * shared, synchronized pool.
 */
package recycler;

import animation.ItemBounds;

import java.util.ArrayDeque;

/**
 * Flags 1, 4 and 8 mark an item as disappeared, with PRE info and with POST info. Released records
 * are kept in POOL for reuse.
 */
public final class LayoutRecord {
    public static final Pool POOL = new Pool();
    /**
     * An item with both PRE and POST info has flags 12, or 13 if it has also disappeared.
     */
    public int flags;
    public ItemBounds preInfo;
    public ItemBounds postInfo;

    public static LayoutRecord obtain() {
        LayoutRecord record = POOL.acquire();
        return record == null ? new LayoutRecord() : record;
    }

    /**
     * Holds at most 20 records.
     */
    public static final class Pool {
        public final ArrayDeque records = new ArrayDeque();

        public synchronized LayoutRecord acquire() {
            // poll and push both work at the deque's head, so the last record released is the
            // first reused. poll gives null when the pool is empty.
            return (LayoutRecord) this.records.poll();
        }

        public synchronized void release(LayoutRecord record) {
            if (this.records.size() < 20) {
                this.records.push(record);
            }
        }
    }
}
