package welsarel;

/** One entry held by an EntryArrayHolder; it holds nothing itself. */
public abstract class EntryItem {
}
