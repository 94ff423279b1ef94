package welsarel;

/**
 * An input format that UnsupportedFormatException reports; no members are read from it.
 */
public interface InputFormat {
}
