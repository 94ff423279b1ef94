/*
 * Abstract checked exception base with no members of its own.
 */
package welsarel;

public abstract class ProcessingException extends Exception {
}
