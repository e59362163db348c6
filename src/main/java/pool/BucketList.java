/*
 * Keeps one Bucket per size in a SparseArray and links the buckets into a doubly linked list
 * ordered by recency. put adds an item to the bucket for its size and moves that bucket to head.
 * Both methods lock on the list, and put calls unlink while holding that lock.
 */
package pool;

import android.util.SparseArray;

import app.core.Bucket;

/**
 * Buckets by size in a list, the most recently used size at head and the least at tail.
 */
public final class BucketList {
    public final SparseArray bucketsBySize = new SparseArray();
    public Bucket head;
    public Bucket tail;

    /**
     * The int is ignored.
     */
    public BucketList(int kind) {
    }

    public final synchronized void unlink(Bucket bucket) {
        Bucket previous = bucket.previous;
        Bucket next = bucket.next;
        if (previous != null) {
            previous.next = next;
        }
        if (next != null) {
            next.previous = previous;
        }
        // Clearing both links lets put relink the bucket at head with no stale previous.
        bucket.previous = null;
        bucket.next = null;
        if (bucket == this.head) {
            this.head = next;
        }
        if (bucket == this.tail) {
            this.tail = previous;
        }
    }

    public final synchronized void put(int size, Object item) {
        Bucket bucket = (Bucket) this.bucketsBySize.get(size);
        if (bucket == null) {
            bucket = new Bucket(size);
            this.bucketsBySize.put(size, bucket);
        } else {
            // With A at head and B at tail, putting to B's size first unlinks B, leaving A as both
            // head and tail. B then becomes head in front of A.
            unlink(bucket);
        }
        bucket.items.addFirst(item);
        bucket.next = this.head;
        if (this.head != null) {
            this.head.previous = bucket;
        }
        this.head = bucket;
        if (this.tail == null) {
            this.tail = bucket;
        }
    }
}
