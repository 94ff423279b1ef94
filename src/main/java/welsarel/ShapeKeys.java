package welsarel;

public abstract class ShapeKeys {
    /**
     * With selectName, each key's position is its index; keep order stable.
     */
    public static final KeyList KEYS = KeyList.of("nm", "p", "s", "r", "hd");
}
