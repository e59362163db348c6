/*
 * Per-device client state: a debug logger tagged CastClient and a table from namespace to message
 * callback.
 */
package castclient;

import java.util.HashMap;

/**
 * A connection to a cast device. messageCallbacks maps each namespace to its MessageCallback.
 */
public final class CastClient {
    public static final CastLogger logger = new CastLogger("CastClient");
    public final HashMap messageCallbacks = new HashMap();
}
