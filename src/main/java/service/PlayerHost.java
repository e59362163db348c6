/*
 * Holds only the hub that transport commands arrive on, fixed at construction.
 */
package service;

import events.EventHub;

/**
 * Hosts the player and takes transport controls as commands on commandEvents.
 */
public final class PlayerHost {
    public final EventHub commandEvents;

    public PlayerHost(EventHub commandEvents) {
        this.commandEvents = commandEvents;
    }
}
