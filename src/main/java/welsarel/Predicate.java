package welsarel;

/**
 * A yes/no test on one input.
 */
public interface Predicate {
    boolean apply(Object obj);
}
