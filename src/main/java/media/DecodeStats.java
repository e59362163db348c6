package media;

/**
 * Counters of a player's decoders.
 */
public class DecodeStats {
}
