/*
 * Reassembles variable-length chunks that arrive split across packets and passes each complete
 * chunk to the wrapped handler. `consume` first copies a 3-byte header into the reusable buffer
 * and derives the chunk length from it. It then copies the body into the same buffer and, when the
 * chunk is complete, hands it on. `chunkPosition`, `chunkLength` and `resetPending` carry partial
 * progress from one call to the next. `init` must run first: it forwards setup to the next handler
 * and forces a wait for a unit-start packet.
 */
package welsarel;

public final class ChunkedFrameDecoder implements FrameSink {
    public int chunkLength;
    public int chunkPosition;
    public boolean compressed;
    public boolean resetPending;
    public final FrameHandler next;
    public final ByteBuffer2 buffer = new ByteBuffer2(32);

    public ChunkedFrameDecoder(FrameHandler frameHandler) {
        this.next = frameHandler;
    }

    @Override // welsarel.FrameSink
    public final void init(TimestampAdjuster timestampAdjuster, OutputSink output, IdGenerator idGenerator) {
        this.next.init(timestampAdjuster, output, idGenerator);
        this.resetPending = true;
    }

    @Override // welsarel.FrameSink
    public final void consume(int flags, ByteBuffer2 data) {
        boolean unitStart = (flags & 1) != 0;
        // With flag bit 1 set, the first byte is a pointer to the chunk start, counted from just
        // after that byte; e.g. pointer 5 read at position 0 leaves position 1, so `sectionStart`
        // is 6.
        int sectionStart = unitStart ? data.readUnsignedByte() + data.position : -1;
        // After `init`, `seek`, stuffing or a checksum failure, bytes are dropped until a
        // unit-start packet, so parsing resumes on a chunk boundary.
        if (this.resetPending) {
            if (!unitStart) {
                return;
            }
            this.resetPending = false;
            data.setPosition(sectionStart);
            this.chunkPosition = 0;
        }
        while (data.bytesLeft() > 0) {
            int position = this.chunkPosition;
            ByteBuffer2 section = this.buffer;
            if (position < 3) {
                if (position == 0) {
                    int tableId = data.readUnsignedByte();
                    // Steps back so the peeked byte is also copied as the first header byte.
                    data.setPosition(data.position - 1);
                    // 0xFF marks stuffing bytes up to the end of the packet
                    if (tableId == 255) {
                        this.resetPending = true;
                        return;
                    }
                }
                // A header can straddle packets, so only the bytes still missing out of 3 are
                // copied, and the next call resumes from `chunkPosition`.
                int min = Math.min(data.bytesLeft(), 3 - this.chunkPosition);
                data.readBytes(section.data, this.chunkPosition, min);
                int newPosition = this.chunkPosition + min;
                this.chunkPosition = newPosition;
                if (newPosition == 3) {
                    section.setPosition(0);
                    section.setLimit(3);
                    section.skipBytes(1);
                    int header1 = section.readUnsignedByte();
                    int header2 = section.readUnsignedByte();
                    this.compressed = (header1 & 128) != 0;
                    // The length is the low 12 bits of the two bytes after the first, plus the 3
                    // header bytes; e.g. 0xB0, 0x0D gives 13+3=16 with bit 0x80 set.
                    int length = (((header1 & 15) << 8) | header2) + 3;
                    this.chunkLength = length;
                    byte[] bytes = section.data;
                    if (bytes.length < length) {
                        // The buffer at least doubles but is capped at 4098, which is the largest
                        // 12-bit length 4095 plus 3.
                        section.ensureCapacity(Math.min(4098, Math.max(length, bytes.length * 2)));
                    }
                }
            } else {
                // `chunkLength` includes the header, so the buffer ends up holding the whole chunk
                // from offset 0.
                int toRead = Math.min(data.bytesLeft(), this.chunkLength - this.chunkPosition);
                data.readBytes(section.data, this.chunkPosition, toRead);
                int newPosition = this.chunkPosition + toRead;
                this.chunkPosition = newPosition;
                int length = this.chunkLength;
                if (newPosition == length) {
                    if (this.compressed) {
                        byte[] bytes = section.data;
                        // the trailing 4 bytes are a CRC32 over the whole chunk
                        if (ComponentFactory.crc32(0, length, -1, bytes) != 0) {
                            this.resetPending = true;
                            return;
                        }
                        section.setLimit(length - 4);
                    } else {
                        section.setLimit(length);
                    }
                    section.setPosition(0);
                    // The next handler sees the header onward up to the limit; the buffer is
                    // overwritten by later calls.
                    this.next.consume(section);
                    this.chunkPosition = 0;
                }
            }
        }
    }

    @Override // welsarel.FrameSink
    public final void seek() {
        this.resetPending = true;
    }
}
