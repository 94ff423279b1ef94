package welsarel;

/**
 * Supplies an instance on demand.
 */
public interface InstanceProvider {
    Object get();
}
