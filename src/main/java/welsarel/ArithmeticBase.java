package welsarel;

/** An integer operation with its step (ModuloOperator). */
public abstract class ArithmeticBase {
    public abstract int modulo(int i, int i2);

    public abstract int getIncrement(int arg0);
}
