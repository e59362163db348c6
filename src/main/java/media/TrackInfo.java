package media;

/**
 * The tracks a player offers.
 */
public class TrackInfo {
}
