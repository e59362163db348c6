package async;

/**
 * Marks a block that can be resumed.
 */
public interface Resumable {
}
