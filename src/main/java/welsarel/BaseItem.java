package welsarel;

/** Base of UriItem; it holds nothing itself. */
public abstract class BaseItem {
}
