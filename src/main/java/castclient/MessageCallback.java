/*
 * Implemented once per namespace and stored in the clients' messageCallbacks tables.
 */
package castclient;

/**
 * Receives the messages of one namespace.
 */
public interface MessageCallback {
    void onMessage(String namespace, String message);
}
