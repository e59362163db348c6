/*
 * An event receiver tied to one CastClient, which is fixed at construction.
 */
package castclient;

/**
 * Receives the events of its client's connection.
 */
public final class CastClientListener {
    public final CastClient client;

    public CastClientListener(CastClient client) {
        this.client = client;
    }
}
