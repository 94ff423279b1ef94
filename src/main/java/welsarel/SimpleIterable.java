/*
 * Interface with a single method that returns an Iterator.
 */
package welsarel;

import java.util.Iterator;

public interface SimpleIterable {
    Iterator iterator();
}
