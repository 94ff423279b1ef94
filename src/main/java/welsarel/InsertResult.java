package welsarel;

/** A type that PersistentQueue's abstract methods name; nothing extends PersistentQueue yet. */
public interface InsertResult {
}
