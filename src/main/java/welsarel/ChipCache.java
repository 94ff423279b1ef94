/*
 * Keeps one static HashSet that every caller in the process shares.
 */
package welsarel;

import java.util.HashSet;

public final class ChipCache {
    public static final HashSet instances = new HashSet();
}
