/*
 * Parses cache file names into a type and a resource id.
 */
package diskcache;

import java.io.File;

/**
 * The disk cache keeps content in "<id>.cnt" files and writes through "<id>.tmp" files.
 */
public final class DiskStorageCore {
    public static final String CONTENT_TYPE = ".cnt";
    public static final String TEMP_TYPE = ".tmp";

    /**
     * The type is returned as one of the two constants, so callers may compare it by reference.
     */
    public static FileInfo describe(DiskStorageCore storage, File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        // A name with no dot, or with a leading dot such as ".cnt", gives null.
        if (dot <= 0) {
            return null;
        }
        String extension = name.substring(dot);
        // Any other extension gives null; "abc.cnt" gives the type .cnt and the id "abc".
        String type = CONTENT_TYPE.equals(extension) ? CONTENT_TYPE : TEMP_TYPE.equals(extension) ? TEMP_TYPE : null;
        return type == null ? null : new FileInfo(type, name.substring(0, dot));
    }
}
