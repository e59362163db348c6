/*
 * A node of a doubly linked list of pools, keyed by item size, that holds its pooled items in a
 * deque.
 */
package app.core;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * The pooled items of one size, linked in a BucketList.
 */
public final class Bucket {
    public final int key;
    public final Deque items = new ArrayDeque();
    public Bucket next;
    public Bucket previous;

    public Bucket(int key) {
        this.key = key;
    }
}
