package welsarel;

/** Base entry of TimedEntry, keeping the kind it is built with. */
public class EntryBase {
    public final int kind;

    public EntryBase(int kind) {
        this.kind = kind;
    }
}
