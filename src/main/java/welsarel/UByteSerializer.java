/*
 * Serializer for kotlin.UByte values wrapped in hk3. deserialize reads one byte through the
 * decoder for the shared descriptor and wraps it; serialize writes the wrapped field a back
 * through the encoder.
 */
package welsarel;

public final class UByteSerializer implements no1 {

  public static final UByteSerializer INSTANCE;
  public static final ig1 descriptor;

  static {
    INSTANCE = new UByteSerializer();
    descriptor = f71.G(fs.a,"kotlin.UByte");
  }

  @Override
  public final Object deserialize(te0 decoder) {
    zi1.i(decoder,"decoder");
    byte value = decoder.k(descriptor).D();
    return new hk3(value);
  }

  @Override
  public final qy2 getDescriptor() {
    return descriptor;
  }

  @Override
  public final void serialize(yq0 encoder, Object value) {
    byte data = ((hk3) value).a;
    encoder.n(descriptor).g(data);
  }
}
