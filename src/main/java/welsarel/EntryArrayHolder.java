/*
 * Holds a fixed array of EntryItem values as an EntryProvider.
 */
package welsarel;

public final class EntryArrayHolder implements EntryProvider {
    public final EntryItem[] entries;

    public EntryArrayHolder(EntryItem[] entries) {
        this.entries = entries;
    }
}
