/*
 * Holds a key made of items, a separator, a weight and two names; its hash uses only the separator
 * and the two names.
 */
package welsarel;

import java.util.ArrayList;

public final class HashKey {
    public final ArrayList items;
    public final char separator;
    public final double weight;
    public final String primaryName;
    public final String secondaryName;

    public HashKey(ArrayList items, char separator, double weight, String primaryName, String secondaryName) {
        this.items = items;
        this.separator = separator;
        this.weight = weight;
        this.primaryName = primaryName;
        this.secondaryName = secondaryName;
    }

    public static int combineHash(char separator, String first, String second) {
        int hash = HashCodes.combine(separator * 31, 31, first);
        return second.hashCode() + hash;
    }

    @Override
    public final int hashCode() {
        // The names are passed in swapped order: secondaryName goes through HashCodes.combine and
        // primaryName's hash is added, so a null primaryName throws NullPointerException.
        return combineHash(this.separator, this.secondaryName, this.primaryName);
    }

}
