/*
 * Serializer for Int values, shared through the singleton instance and described by a primitive
 * INT descriptor named kotlin.Int.
 */
package welsarel;

public final class IntSerializer implements TypeSerializer {
    public static final IntSerializer instance = new IntSerializer();
    public static final PrimitiveDescriptor descriptor = new PrimitiveDescriptor("kotlin.Int", PrimitiveTypeKind.INT);

    @Override
    public final ElementDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        KotlinIntrinsics.checkParameterNotNull(decoder, "decoder");
        return Integer.valueOf(decoder.decodeInt());
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object obj) {
        // Accepts any Number and writes its intValue; a null value throws NullPointerException.
        encoder.encodeInt(((Number) obj).intValue());
    }
}
