package welsarel;

/**
 * Base of a rollout and variant pair (RolloutVariant); adds nothing.
 */
public abstract class RolloutVariantBase {
}
