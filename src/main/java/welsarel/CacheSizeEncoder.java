/*
 * Encodes a StorageMetrics value as two long fields, currentCacheSizeBytes then maxCacheSizeBytes,
 * through a ValueWriter.
 */
package welsarel;

import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;

public final class CacheSizeEncoder implements ObjectEncoder {
   public static final CacheSizeEncoder INSTANCE = new CacheSizeEncoder();
   public static final FieldDescriptor currentCacheSizeBytesKey;
   public static final FieldDescriptor maxCacheSizeBytesKey;

   static {
      // Each descriptor carries a ProtobufTag under the ProtobufField key, tag 1 for the current
      // size and tag 2 for the maximum; the properties are copied into an unmodifiable map.
      ProtobufTag tag = new ProtobufTag(1);
      HashMap properties = new HashMap();
      properties.put(ProtobufField.class, tag);
      currentCacheSizeBytesKey = new FieldDescriptor("currentCacheSizeBytes", Collections.unmodifiableMap(new HashMap(properties)));
      tag = new ProtobufTag(2);
      properties = new HashMap();
      properties.put(ProtobufField.class, tag);
      maxCacheSizeBytesKey = new FieldDescriptor("maxCacheSizeBytes", Collections.unmodifiableMap(new HashMap(properties)));
   }

   /**
    * value must be a StorageMetrics and context a ValueWriter, or the casts fail.
    */
   public void encode(Object value, Object context) throws IOException {
      StorageMetrics metrics = (StorageMetrics)value;
      ValueWriter writer = (ValueWriter)context;
      writer.addLong(currentCacheSizeBytesKey, metrics.currentCacheSizeBytes);
      writer.addLong(maxCacheSizeBytesKey, metrics.maxCacheSizeBytes);
   }
}
