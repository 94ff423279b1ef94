/*
 * Encodes unsigned values by writing their decimal text, wrapped as a StringValue, under a fixed
 * tag into the Encoder.
 */
package welsarel;

public final class UnsignedValueWriter extends ValueWriter {
    public final Encoder writer;
    public final String tag;
    public final PlainLogger charset;

    public UnsignedValueWriter(Encoder writer, String tag) {
        this.writer = writer;
        this.tag = tag;
        // The charset is read from the encoder's settings once and returned unchanged by
        // getCharset.
        this.charset = writer.settings.charset;
    }

    @Override
    public final PlainLogger getCharset() {
        return this.charset;
    }

    public final void writeString(String value) {
        KotlinIntrinsics.checkNotNullParameter(value, "s");
        StringValue stringValue = new StringValue(value, false);
        writer.putElement(stringValue, this.tag);
    }

    @Override
    public final void writeUByte(byte value) {
        // Masking reinterprets the sign bit: byte -1 becomes 255, and short -1 below becomes
        // 65535.
        String uByteAsString = String.valueOf(value & 0xFF);
        writeString(uByteAsString);
    }

    @Override
    public final void writeULong(long value) {
        // Long -1 is written as 18446744073709551615.
        String uLongAsString = Long.toUnsignedString(value);
        writeString(uLongAsString);
    }

    @Override
    public final void writeUInt(int value) {
        // Int -1 is written as 4294967295.
        String uIntAsString = Integer.toUnsignedString(value);
        writeString(uIntAsString);
    }

    @Override
    public final void writeUShort(short value) {
        String uShortAsString = String.valueOf(value & 0xFFFF);
        writeString(uShortAsString);
    }
}
