/*
 * A PlayerAction subtype with no state of its own.
 */
package service;

public final class NextAction extends PlayerAction {
}
