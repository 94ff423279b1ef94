/*
 * Declares one test that compares an old and a new ArrayList and reports whether they match.
 */
package welsarel;

import java.util.ArrayList;

public interface ListMatcher {
    boolean matches(ArrayList old, ArrayList next);
}
