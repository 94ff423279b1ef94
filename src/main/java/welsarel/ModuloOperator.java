/*
 * Arithmetic step whose modulo is Java's remainder, so -7 % 3 gives -1 and a zero divisor throws,
 * and whose increment is always 1.
 */
package welsarel;

public final class ModuloOperator extends ArithmeticBase {
    @Override // welsarel.ArithmeticBase
    public final int modulo(int i, int i2) {
        return i % i2;
    }

    @Override // welsarel.ArithmeticBase
    public final int getIncrement(int arg0) {
        return 1;
    }
}
