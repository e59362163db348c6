package player;

/**
 * The player settings a session starts with.
 */
public final class PlayerDefaults {
    public static final PlayerDefaults DEFAULT = new PlayerDefaults();
}
