package welsarel;

/**
 * Empty marker interface; implementing it adds no behavior.
 */
public interface TypeMarker {}
