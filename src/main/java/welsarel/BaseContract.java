package welsarel;

/** Base of ConfigContract; its users call nothing on it. */
public interface BaseContract {
}
