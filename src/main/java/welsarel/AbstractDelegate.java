package welsarel;

/** Base of DefaultDelegate; it holds nothing itself. */
public abstract class AbstractDelegate {
}
