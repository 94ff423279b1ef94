package welsarel;

/** Reads big-endian values from a byte array, moving position past each. */
public final class ByteReader {
    public final byte[] data;
    public int position;

    public ByteReader(byte[] data) {
        this.data = data;
    }

    public int readUnsignedByte() {
        return data[position++] & 0xFF;
    }

    public int readUnsignedShort() {
        return readUnsignedByte() << 8 | readUnsignedByte();
    }

    /** An unsigned 32-bit value; one above Integer.MAX_VALUE is refused. */
    public int readUnsignedIntToInt() {
        int value = readUnsignedShort() << 16 | readUnsignedShort();
        if (value < 0) {
            throw new IllegalStateException("Top bit not zero: " + (value & 0xFFFFFFFFL));
        }
        return value;
    }

    public long readLong() {
        return (long) (readUnsignedShort() << 16 | readUnsignedShort()) << 32
                | ((readUnsignedShort() << 16 | readUnsignedShort()) & 0xFFFFFFFFL);
    }

    public void skipBytes(int count) {
        position += count;
    }
}
