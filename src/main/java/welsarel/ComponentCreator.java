package welsarel;

/**
 * Makes one component from the dependencies in the container.
 */
public interface ComponentCreator {
    Object create(DependencyContainer container);
}
