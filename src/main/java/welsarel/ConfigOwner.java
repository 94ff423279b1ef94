package welsarel;

/** Owner held by a ConfigBundle; its users call nothing on it. */
public interface ConfigOwner {
}
