package castapi;

/**
 * The callbacks of the cast API's client.
 */
public interface CastApiCallbacks {
}
