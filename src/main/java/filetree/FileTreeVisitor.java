/*
 * For each folder, the opened and closed calls bracket the visits to the files inside it.
 */
package filetree;

import java.io.File;

/**
 * Called while walking a file tree: on entering a folder, for each file, and on leaving a folder.
 */
public interface FileTreeVisitor {
    void onFileOpened(File file);

    void onFileVisited(File file);

    void onFileClosed(File file);
}
