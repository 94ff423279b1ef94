/*
 * Empty interface that only extends BaseListener and adds no members.
 */
package welsarel;

public interface AdValueListener extends BaseListener {}
