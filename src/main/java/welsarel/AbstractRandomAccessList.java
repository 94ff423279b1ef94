/*
 * Abstract mutable list base that also carries the RandomAccess marker, so callers may walk it by
 * index.
 */
package welsarel;

import java.util.RandomAccess;

import kotlin.collections.AbstractMutableList;
import kotlin.jvm.internal.markers.KMutableList;

public abstract class AbstractRandomAccessList extends AbstractMutableList implements RandomAccess, KMutableList {
}
