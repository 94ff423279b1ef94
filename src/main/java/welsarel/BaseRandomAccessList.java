/*
 * Abstract Kotlin list base that is also marked RandomAccess, so callers may assume fast indexed
 * access.
 */
package welsarel;

import java.util.RandomAccess;

import kotlin.collections.AbstractList;
import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class BaseRandomAccessList extends AbstractList implements RandomAccess, KMappedMarker {
}
