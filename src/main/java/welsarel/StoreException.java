/*
 * Abstract checked exception that subclasses extend; it adds nothing itself.
 */
package welsarel;

public abstract class StoreException extends Exception {}
