package media;

/**
 * A media item, a track's format or a video size. trackType tells which kind of track it is.
 */
public final class MediaEntry {
    public final int trackType;

    public MediaEntry(int trackType) {
        this.trackType = trackType;
    }
}
