package welsarel;

/** Type of EntryArrayHolder; its users call nothing on it. */
public interface EntryProvider {
}
