/*
 * Encoder whose behaviour depends on kind. Kind 1 writes a Map.Entry's key and value under
 * MapEntryFields.KEY and MapEntryFields.VALUE. Every other kind throws.
 */
package welsarel;

import java.io.IOException;
import java.util.Map;

public final class MapEntryEncoder implements ObjectEncoder
{
    public final int kind;
    
    public MapEntryEncoder(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final void encode(final Object o, final Object o2) throws IOException {
        switch (this.kind) {
            // Kind 0 and any unknown kind both throw an EncodingException naming the object's
            // class. For example, kind 0 with a String gives "Couldn't find encoder for type
            // java.lang.String".
            default: {
                throw new EncodingException("Couldn't find encoder for type " + o.getClass().getCanonicalName());
            }
            case 1: {
                final Map.Entry entry = (Map.Entry)o;
                final ValueWriter valueWriter = (ValueWriter)o2;
                valueWriter.add(MapEntryFields.KEY, entry.getKey());
                valueWriter.add(MapEntryFields.VALUE, entry.getValue());
                return;
            }
            case 0: {
                throw new EncodingException("Couldn't find encoder for type " + o.getClass().getCanonicalName());
            }
        }
    }
}
