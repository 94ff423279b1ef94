/*
 * Empty abstract base type with no members of its own.
 */
package welsarel;

public abstract class ReportBase {
}
