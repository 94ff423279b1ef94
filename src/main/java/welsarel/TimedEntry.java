/*
 * Subclass of EntryBase that adds a mutable time field.
 */
package welsarel;

public class TimedEntry extends EntryBase {
    public long time;

    public TimedEntry(int i) {
        super(i);
    }
}
