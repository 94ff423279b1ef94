package welsarel;

/**
 * Parent of MessageVariant; declares nothing.
 */
public interface MessageBase {
}
