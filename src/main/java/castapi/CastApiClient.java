/*
 * Cast API client state: a shared debug logger tagged CastApiClient and a table from namespace to
 * callback.
 */
package castapi;

import castclient.CastLogger;

import java.util.HashMap;

/**
 * The cast API's client. messageCallbacks maps each namespace to its MessageCallback.
 */
public final class CastApiClient {
    public static final CastLogger logger = new CastLogger("CastApiClient");
    public final HashMap messageCallbacks = new HashMap();
}
