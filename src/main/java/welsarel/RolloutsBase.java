package welsarel;

/**
 * Base of a rollouts state (RolloutsState); adds nothing.
 */
public abstract class RolloutsBase {
}
