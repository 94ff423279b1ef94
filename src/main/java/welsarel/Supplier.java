/*
 * A single no-argument get method that returns an Object, for code that produces values on demand.
 */
package welsarel;

public interface Supplier {
    Object get();
}
