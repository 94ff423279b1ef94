package welsarel;

/** State held by a ConfigBundle; its users call nothing on it. */
public interface ConfigState {
}
