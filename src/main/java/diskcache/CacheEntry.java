/*
 * Pairs a cache file on disk with its resource id.
 */
package diskcache;

import java.io.File;

public final class CacheEntry {
    public final File file;
    public final String id;

    public CacheEntry(File file, String id) {
        this.file = file;
        this.id = id;
    }
}
