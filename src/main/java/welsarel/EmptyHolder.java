/*
 * Declares a final class with no members, so its instances carry no state.
 */
package welsarel;

public final class EmptyHolder {

}
