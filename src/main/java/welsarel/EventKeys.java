package welsarel;

public abstract class EventKeys {
    /**
     * Key sets passed to KeyList.of, used as they stand.
     */
    public static final KeyList PRIMARY_KEYS = KeyList.of("a");
    public static final KeyList SECONDARY_KEYS = KeyList.of("fc", "sc", "sw", "t");
}
