/*
 * Encodes and decodes the JSON null element, first checking that the encoder or decoder is
 * JSON-specific.
 */
package welsarel;

public final class JsonNullSerializer implements ValueSerializer {
    public static final JsonNullSerializer INSTANCE = new JsonNullSerializer();
    /**
     * One shared descriptor with no child elements, built when the class loads.
     */
    public static final BuiltElementDescriptor descriptor = DescriptorFactory.build("kotlinx.serialization.json.JsonNull", DescriptorKind.JSON_NULL_KIND, new ElementDescriptor[0]);

    @Override
    public final Object deserialize(ValueDecoder decoder) {
        JsonCodecChecks.requireJsonDecoder(decoder);
        // A non-null mark means the next value is not null, so decoding fails rather than
        // producing a default. Otherwise the null is consumed and the singleton is returned.
        if (decoder.hasNotNullMark()) {
            throw new JsonFormatException("Expected 'null' literal", 0);
        } else {
            decoder.decodeNull();
            return JsonNullElement.INSTANCE;
        }
    }

    @Override
    public final ElementDescriptor getDescriptor() {
        return descriptor;
    }

    @Override
    public final void serialize(ValueEncoder encoder, Object value) {
        JsonCodecChecks.requireJsonEncoder(encoder);
        encoder.writeNull();
    }
}
