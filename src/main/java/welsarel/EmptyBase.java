/*
 * An abstract class with no members, usable only as a base type.
 */
package welsarel;

public abstract class EmptyBase {
}
