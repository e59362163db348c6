package media;

/**
 * Periods of a combined timeline have uids of the form Pair(child source uid, child period uid).
 */
public final class CombinedTimeline {
    public static int marker;
}
