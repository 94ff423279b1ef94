/*
 * Single-method contract that produces an object from one argument object.
 */
package welsarel;

public interface InstanceFactory {
    Object newInstance(Object o);
}
