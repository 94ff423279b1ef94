/*
 * Ties a key and sequence number to a list of sources owned through an nl0 instance; close passes
 * each source to kn3.c.
 */
package welsarel;

import java.io.Closeable;
import java.util.ArrayList;

public final class DiskCacheEntry implements Closeable {
    public final nl0 cache;
    public final String key;
    public final long sequenceNumber;
    public final ArrayList sources;

    public DiskCacheEntry(nl0 cache, String key, long sequenceNumber, ArrayList sources, long[] lengths) {
        zi1.i(cache, "this$0");
        zi1.i(key, "key");
        zi1.i(lengths, "lengths");
        this.cache = cache;
        this.key = key;
        this.sequenceNumber = sequenceNumber;
        this.sources = sources;
    }

    @Override
    public final void close() {
        // Each element is cast to l63 before the call, so the list must hold only l63 objects. An
        // empty list makes close a no-op.
        for (Object source : this.sources) {
            kn3.c((l63) source);
        }
    }
}
