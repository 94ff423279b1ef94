/*
 * Single-method contract that maps one long value to another.
 */
package welsarel;

public interface TimeConverter {
    public long convert(long v);
}
