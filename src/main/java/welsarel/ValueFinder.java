package welsarel;

public interface ValueFinder {
    /**
     * Returns the EnumValue for the given number.
     */
    EnumValue findValueByNumber(int i);
}
