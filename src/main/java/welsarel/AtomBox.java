package welsarel;

/** A container atom of a media file: its payload, read through a ByteReader. */
public final class AtomBox {
    public final ByteReader data;

    public AtomBox(ByteReader data) {
        this.data = data;
    }
}
