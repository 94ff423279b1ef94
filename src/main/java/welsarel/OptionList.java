package welsarel;

/**
 * The names a reader selects among, in order: a name is selected by its index in this list.
 */
public final class OptionList {
    public final String[] names;

    public OptionList(String[] names) {
        this.names = names;
    }

    public static OptionList of(String... names) {
        return new OptionList(names);
    }
}
