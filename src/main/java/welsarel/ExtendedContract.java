/*
 * Marker interface with no members of its own; it only adds Kotlin's KMappedMarker to the types
 * that implement it.
 */
package welsarel;

import kotlin.jvm.internal.markers.KMappedMarker;

public interface ExtendedContract extends KMappedMarker {
}
