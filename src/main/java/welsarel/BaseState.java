/*
 * Declares an empty abstract base type with no members.
 */
package welsarel;

public abstract class BaseState {
}
