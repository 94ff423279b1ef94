/*
 * Track output that drops everything: format and sample metadata are ignored and appended sample
 * data is skipped. read pulls bytes from the input into a 4096-byte scratch buffer whose contents
 * this class does not use.
 */
package welsarel;

import java.io.EOFException;

public final class DiscardingTrackOutput implements TrackOutput {
    public final byte[] buffer = new byte[4096];

    @Override
    public final void format(androidx.media3.common.b_2 format) {
    }

    @Override
    public final void sampleMetadata(long timeUs, int flags, int size, int offset, CryptoInfo cryptoData) {
    }

    @Override
    public final void appendSampleData(ByteBuffer2 data, int length, int offset) {
        data.skipBytes(length);
    }

    /**
     * Reads at most 4096 bytes per call, so callers must loop for larger lengths. At end of input
     * it returns -1 only when z is true and otherwise throws EOFException.
     */
    @Override
    public final int read(Input input, int i, boolean z) {
        try {
            byte[] bArr = this.buffer;
            int read = input.read(bArr, 0, Math.min(bArr.length, i));
            if (read == -1) {
                if (z) {
                    return -1;
                }
                throw new EOFException();
            }
            return read;
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
