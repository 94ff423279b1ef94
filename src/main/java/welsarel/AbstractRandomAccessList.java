package welsarel;

import java.util.RandomAccess;

/**
 * Adds the RandomAccess marker, so callers may use indexed loops.
 */
public abstract class AbstractRandomAccessList extends AbstractMutableList implements RandomAccess, IndexedAccess {
}
