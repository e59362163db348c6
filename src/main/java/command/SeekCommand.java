/*
 * A seek request that holds its target position in milliseconds, fixed at construction.
 */
package command;

public final class SeekCommand {
    public final long positionMs;

    public SeekCommand(long positionMs) {
        this.positionMs = positionMs;
    }
}
