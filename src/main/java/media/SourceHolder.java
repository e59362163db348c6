/*
 * Tracks one child source within a combined timeline. Its uid is fixed, while firstWindowIndex can
 * be updated and periodIds grows as ids are added.
 */
package media;

import java.util.ArrayList;
import java.util.List;

/**
 * A child source in a combined timeline: its uid, its first window there and the ids of the
 * periods it created.
 */
public final class SourceHolder {
    public final Object uid;
    public final List periodIds = new ArrayList();
    public int firstWindowIndex;

    public SourceHolder(Object uid) {
        this.uid = uid;
    }
}
