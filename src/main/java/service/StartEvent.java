package service;

/**
 * Tells the service that its listener has started.
 */
public final class StartEvent {
}
