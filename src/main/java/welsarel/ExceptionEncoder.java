/*
 * Encodes a CrashData into a ValueWriter as five named fields, always in the order type, reason,
 * frames, causedBy, overflowCount, with the last written through addInt.
 */
package welsarel;

import java.io.IOException;

public final class ExceptionEncoder implements ObjectEncoder {
    /**
     * Shared instance; encode keeps nothing between calls, so one encoder can be reused.
     */
    public static final ExceptionEncoder INSTANCE = new ExceptionEncoder();
    public static final FieldDescriptor TYPE_KEY = FieldDescriptor.of("type");
    public static final FieldDescriptor REASON_KEY = FieldDescriptor.of("reason");
    public static final FieldDescriptor FRAMES_KEY = FieldDescriptor.of("frames");
    public static final FieldDescriptor CAUSED_BY_KEY = FieldDescriptor.of("causedBy");
    public static final FieldDescriptor OVERFLOW_COUNT_KEY = FieldDescriptor.of("overflowCount");

    @Override
    public final void encode(Object obj, Object context) throws IOException {
        // Both casts expect a CrashData and a ValueWriter; other types throw ClassCastException
        // before anything is written.
        CrashData crashData = (CrashData) obj;
        ValueWriter dataEncoder = (ValueWriter) context;
        dataEncoder.add(TYPE_KEY, crashData.type);
        dataEncoder.add(REASON_KEY, crashData.reason);
        dataEncoder.add(FRAMES_KEY, crashData.frames);
        dataEncoder.add(CAUSED_BY_KEY, crashData.causedBy);
        dataEncoder.addInt(OVERFLOW_COUNT_KEY, crashData.overflowCount);
    }
}
