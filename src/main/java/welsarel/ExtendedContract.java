package welsarel;

/**
 * Declares no members; it only combines KMappedMarker under this name.
 */
public interface ExtendedContract extends KMappedMarker {
}
