package welsarel;

/**
 * Empty interface with no members. Implementing it adds no behavior.
 */
public interface Tagged {
}
