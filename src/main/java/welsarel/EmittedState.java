package welsarel;

/** A state that a flow emits and a LatestValueHolder keeps. */
public interface EmittedState {
}
