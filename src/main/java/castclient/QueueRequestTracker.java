/*
 * Tracks queue requests for one host; localSequenceNumber starts at 0 and holds the queue sequence
 * number as known locally.
 */
package castclient;

/**
 * Tracks the queue requests of owner against the receiver's queue sequence number.
 */
public final class QueueRequestTracker {
    public final CastApiHost owner;
    public final CastLogger logger;
    public int localSequenceNumber;

    public QueueRequestTracker(CastApiHost owner, CastLogger logger) {
        this.owner = owner;
        this.logger = logger;
    }
}
