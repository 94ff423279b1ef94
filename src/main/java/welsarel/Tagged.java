/*
 * Marker interface with no members.
 */
package welsarel;

public interface Tagged {

}
