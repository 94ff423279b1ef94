/*
 * Empty abstract base class with no members, serving only as a common supertype.
 */
package welsarel;

public
abstract class AbstractSpec {

}
