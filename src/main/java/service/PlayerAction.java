package service;

/**
 * An action the session offers.
 */
public class PlayerAction {
}
