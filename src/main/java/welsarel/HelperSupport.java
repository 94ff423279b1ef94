package welsarel;

/** Support object of a BaseHelper; its users call nothing on it. */
public interface HelperSupport {
}
