package welsarel;

/**
 * Base of the named actions kept by their owners; this base does nothing of its own.
 */
public class CloneNameStore {
}
