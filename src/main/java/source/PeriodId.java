/*
 * An immutable pair of period uid and sequence number. withPeriodUid returns a new id with the
 * same sequence number and leaves the original unchanged.
 */
package source;

/**
 * Identifies a period of a timeline by its uid and a sequence number.
 */
public final class PeriodId {
    public final Object periodUid;
    public final long sequenceNumber;

    public PeriodId(Object periodUid, long sequenceNumber) {
        this.periodUid = periodUid;
        this.sequenceNumber = sequenceNumber;
    }

    public final PeriodId withPeriodUid(Object newPeriodUid) {
        return new PeriodId(newPeriodUid, this.sequenceNumber);
    }
}
