/*
 * An immutable pair of a file's type and resource id, as built by DiskStorageCore.describe.
 */
package diskcache;

/**
 * A disk cache file's description: its type and its resource id.
 */
public class FileInfo {
    public final String type;
    public final String resourceId;

    public FileInfo(String type, String resourceId) {
        this.type = type;
        this.resourceId = resourceId;
    }
}
