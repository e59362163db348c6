/*
 * Another stateless PlayerAction subtype, paired with NextAction.
 */
package service;

public final class PreviousAction extends PlayerAction {
}
