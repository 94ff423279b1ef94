package welsarel;

public final class ValueHolder2 {

    /**
     * Mutable box; value starts null.
     */
    public Object value;
}
