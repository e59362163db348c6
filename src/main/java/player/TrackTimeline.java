/*
 * Answers next and previous window indexes for windowCount windows, with -1 meaning there is none.
 */
package player;

/**
 * Windows 0 to windowCount - 1 in play order. Repeat mode 0 is off, 1 repeats one window and 2
 * repeats all. It keeps no shuffle order, so shuffle plays in window order too.
 */
public final class TrackTimeline {
    public final int windowCount;

    public TrackTimeline(int windowCount) {
        this.windowCount = windowCount;
    }

    public final boolean isEmpty() {
        return this.windowCount == 0;
    }

    public final int getWindowCount() {
        return this.windowCount;
    }

    public final int getNextIndex(int index, int repeatMode, boolean shuffle) {
        if (repeatMode == 1) {
            return index;
        }
        // With 3 windows, next of 2 is -1 when repeat is off and 0 for repeat-all. Every mode
        // besides 0 and 1 wraps.
        return index + 1 < this.windowCount ? index + 1 : repeatMode == 0 ? -1 : 0;
    }

    public final int getPreviousIndex(int index, int repeatMode, boolean shuffle) {
        if (repeatMode == 1) {
            return index;
        }
        // Previous of 0 with 3 windows is -1 when repeat is off and 2 when wrapping.
        return index > 0 ? index - 1 : repeatMode == 0 ? -1 : this.windowCount - 1;
    }
}
