package welsarel;

import java.util.Map;

public abstract class AbstractCollector {

    public final MutableEntryMap createStream() {
        return new MutableEntryMap(Checks.copyMap(this.getMap()), false);
    }

    public abstract Map getMap();

    public abstract Object resolve(EntryKey key);
}
