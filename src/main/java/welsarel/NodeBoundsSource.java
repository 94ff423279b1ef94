package welsarel;

/**
 * The owner of the nodes that RectOrderComparator and RectPositionComparator order; no members are read from it.
 */
public interface NodeBoundsSource {
}
