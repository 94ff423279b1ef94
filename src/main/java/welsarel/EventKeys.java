package welsarel;

public abstract class EventKeys {
    /**
     * Key sets passed to OptionList.of, used as they stand.
     */
    public static final OptionList PRIMARY_KEYS = OptionList.of("a");
    public static final OptionList SECONDARY_KEYS = OptionList.of("fc", "sc", "sw", "t");
}
