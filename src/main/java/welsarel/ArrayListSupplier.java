/*
 * Supplies a fresh ArrayList on each get call, presized for two values per key. The constructor
 * checks that count is non-negative before storing it.
 */
package welsarel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.function.Supplier;

public final class ArrayListSupplier implements Supplier, Serializable {
    public final int valuesPerKey;

    public ArrayListSupplier() {
        AnimatorBase.checkNonNegative(2, "expectedValuesPerKey");
        this.valuesPerKey = 2;
    }

    @Override
    public final Object get() {
        return new ArrayList<>(valuesPerKey);
    }
}
