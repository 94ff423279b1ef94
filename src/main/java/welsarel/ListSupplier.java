/*
 * Zero-argument function that returns the list it was given; both mode branches return the same
 * reference, so mode never changes the result.
 */
package welsarel;

import java.util.List;

public final class ListSupplier extends KotlinLambda implements VoidFunction {
    public final int mode;
    public final List list;

    public ListSupplier(List list, int i) {
        super(0);
        this.mode = i;
        this.list = list;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0:
                return this.list;
            default:
                return this.list;
        }
    }
}
