/*
 * Abstract subtype of AbstractPackageTaskBase that adds no members of its own.
 */
package welsarel;

public abstract class SchemaBase extends AbstractPackageTaskBase {}
