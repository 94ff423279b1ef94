package welsarel;

/**
 * Supplies a value that is made when first asked for.
 */
public interface LazyProvider {
    Object get();
}
