package welsarel;

/** Parent of a NamedItem; its users call nothing on it. */
public abstract class CollectionSizerParent {
}
