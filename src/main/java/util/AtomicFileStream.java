/*
 * An output stream on the given file. FileOutputStream creates or truncates the file, and throws
 * FileNotFoundException when it cannot open it.
 */
package util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

/**
 * Writes the base file of an atomic file.
 */
public final class AtomicFileStream extends FileOutputStream {
    public AtomicFileStream(File file) throws FileNotFoundException {
        super(file);
    }
}
