/*
 * Serializes float arrays through ArraySerializerBase. Decoding appends each float to a growable
 * FloatBuilder, and encoding writes the first size floats by index. empty() supplies a zero-length
 * array to start from.
 */
package welsarel;

public final class FloatArraySerializer extends ArraySerializerBase {
    public static final FloatArraySerializer INSTANCE = new FloatArraySerializer(EmptyFloats.DESCRIPTOR);

    public FloatArraySerializer(ElementSerializer elementSerializer) {
        super(elementSerializer);
    }

    @Override
    public final int collectionSize(Object value) {
        float[] collection = (float[]) value;
        Intrinsics.checkNotNullParameter(collection, "<this>");
        return collection.length;
    }

    @Override
    public final void readElement(ElementDecoder decoder, int index, Object builder) {
        FloatBuilder floatBuilder = (FloatBuilder) builder;
        Intrinsics.checkNotNullParameter(floatBuilder, "builder");
        float value = decoder.decodeFloatElement(this.descriptor, index);
        // Capacity is ensured before the write at position size, which then advances by one, so
        // elements are stored in the order they arrive.
        ArrayBuilders.ensureCapacity(floatBuilder);
        float[] values = floatBuilder.array;
        int position = floatBuilder.size;
        floatBuilder.size = position + 1;
        values[position] = value;
    }

    @Override
    public final Object toBuilder(Object value) {
        float[] toBuilder = (float[]) value;
        Intrinsics.checkNotNullParameter(toBuilder, "<this>");
        FloatBuilder floatBuilder = new FloatBuilder();
        // The builder starts from the given array, with size equal to its length, so later reads
        // append after the existing values.
        floatBuilder.array = toBuilder;
        floatBuilder.size = toBuilder.length;
        floatBuilder.ensureCapacity(10);
        return floatBuilder;
    }

    @Override
    public final Object empty() {
        return new float[0];
    }

    @Override
    public final void writeContent(ElementEncoder encoder, Object value, int size) {
        float[] collection = (float[]) value;
        Intrinsics.checkNotNullParameter(encoder, "encoder");
        Intrinsics.checkNotNullParameter(collection, "content");
        // Only indexes below size are written, so size must not exceed the array length.
        for (int index = 0; index < size; index++) {
            encoder.encodeFloatElement(this.descriptor, index, collection[index]);
        }
    }
}
