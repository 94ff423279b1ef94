package welsarel;

/** Base of the records that keep a value with its kind, or a kind with a flag. */
public abstract class BaseRecord {
    public Object value;
    public int kind;
    public boolean flag;

    public BaseRecord(Object value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    public BaseRecord(int kind, boolean flag) {
        this.kind = kind;
        this.flag = flag;
    }
}
