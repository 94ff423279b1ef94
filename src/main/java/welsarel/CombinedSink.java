/*
 * Implements one Sink with two behaviors, chosen by the type field that each constructor sets.
 * Type 0 compresses written bytes with a Deflater and pushes the output into a BufferedSink's
 * buffer segment by segment. Type 1 forwards writes and flushes to a ResponseHolder's sink and
 * wraps that sink's timeout in an AsyncTimeout. holder and target hold different objects per type
 * and are cast in every method, so each switch branch must match the constructor that filled them;
 * close returns early once the closed flag is set.
 */
package welsarel;

import java.io.IOException;
import java.util.zip.Deflater;

public final class CombinedSink implements Sink {
    public boolean closed;
    public final int type;
    public final Object holder;
    public final Object target;

    /**
     * Type 0: holder is the Deflater and target is the BufferedSink that receives compressed
     * bytes.
     */
    public CombinedSink(BufferedSink bufferedSink, Deflater deflater) {
        this.type = 0;
        this.target = bufferedSink;
        this.holder = deflater;
    }

    /**
     * Type 1: the AsyncTimeout wraps the underlying sink's timeout so close can detach it later.
     */
    public CombinedSink(ResponseHolder holder) {
        this.type = 1;
        this.holder = holder;
        this.target = new AsyncTimeout(((RealSink) holder.sink).timeout());
    }

    /**
     * Runs the deflater into the tail writable segment of the target buffer until it produces
     * nothing and needs input. When z is true the deflate call passes an explicit flush mode;
     * flush uses this to push pending output. Each produced chunk grows the segment limit and the
     * buffer size, then complete segments are emitted downstream.
     */
    public void drain(boolean z) {
        Deflater deflater = (Deflater) this.holder;
        BufferedSink sink = (BufferedSink) this.target;
        Buffer2 buffer2 = sink.buffer;
        while (true) {
            Segment segment = buffer2.writableSegment(1);
            byte[] bArr = segment.dataA;
            int i;
            try {
                if (z) {
                    i = deflater.deflate(bArr, segment.limit, 8192 - segment.limit, 2);
                } else {
                    i = deflater.deflate(bArr, segment.limit, 8192 - segment.limit);
                }
            } catch (NullPointerException e) {
                // An ended Deflater signals with NullPointerException, which is rethrown as an
                // IOException.
                throw sneakyThrow(new IOException("Deflater already closed", e));
            }
            if (i > 0) {
                segment.limit += i;
                buffer2.size += i;
                sink.emitCompleteSegments();
            } else if (deflater.needsInput()) {
                // If the segment taken for output stayed empty, it is unlinked from the buffer and
                // returned to the pool, so no empty tail is left behind.
                if (segment.pos == segment.limit) {
                    buffer2.dataBuilder = segment.pop();
                    SegmentPool.recycle(segment);
                }
                return;
            }
        }
    }

    @Override
    public final void close() {
        switch (this.type) {
            case 0:
                Deflater deflater = (Deflater) this.holder;
                if (this.closed) {
                    return;
                }
                Throwable th;
                // Finishing, ending the deflater and closing the target each run even if an
                // earlier step failed; only the first failure is kept, and it is rethrown after
                // closed is set.
                try {
                    deflater.finish();
                    drain(false);
                    th = null;
                } catch (Throwable th1) {
                    th = th1;
                }
                try {
                    deflater.end();
                } catch (Throwable th2) {
                    if (th == null) {
                        th = th2;
                    }
                }
                try {
                    ((BufferedSink) this.target).close();
                } catch (Throwable th3) {
                    if (th == null) {
                        th = th3;
                    }
                }
                this.closed = true;
                if (th == null) {
                    return;
                }
                throw sneakyThrow(th);
            default:
                ResponseHolder responseHolder = (ResponseHolder) this.holder;
                if (this.closed) {
                    return;
                }
                this.closed = true;
                AsyncTimeout asyncTimeout = (AsyncTimeout) this.target;
                // Swaps in Timeout.NONE, clears the old timeout's deadline and timeout, then sets
                // the holder state to 3.
                Timeout previous = asyncTimeout.delegate;
                asyncTimeout.delegate = Timeout.NONE;
                previous.clearDeadline();
                previous.clearTimeout();
                responseHolder.state = 3;
                return;
        }
    }

    @Override
    public final void flush() throws IOException {
        switch (this.type) {
            case 0:
                drain(true);
                ((BufferedSink) this.target).flush();
                return;
            default:
                // After close, flush does nothing, while write throws IllegalStateException.
                if (this.closed) {
                    return;
                }
                ((RealSink) ((ResponseHolder) this.holder).sink).flush();
                return;
        }
    }

    @Override
    public final void write(Buffer2 buffer2, long j) {
        int i = this.type;
        Object obj = this.holder;
        KotlinIntrinsics.checkNotNullParameter(buffer2, "source");
        switch (i) {
            case 0:
                Util.checkOffsetAndCount(buffer2.size, 0L, j);
                // Feeds the source one segment at a time: each chunk is deflated and then consumed
                // from the source, and fully read segments are recycled. Example: j = 10000 across
                // segments holding 8192 and 1808 readable bytes takes two passes.
                while (j > 0) {
                    Segment segment = buffer2.dataBuilder;
                    KotlinIntrinsics.checkNotNull(segment);
                    int min = (int) Math.min(j, segment.limit - segment.pos);
                    ((Deflater) obj).setInput(segment.dataA, segment.pos, min);
                    drain(false);
                    long j2 = min;
                    buffer2.size -= j2;
                    int i2 = segment.pos + min;
                    segment.pos = i2;
                    if (i2 == segment.limit) {
                        buffer2.dataBuilder = segment.pop();
                        SegmentPool.recycle(segment);
                    }
                    j -= j2;
                }
                return;
            default:
                if (this.closed) {
                    throw new IllegalStateException("closed");
                }
                long size = buffer2.size;
                byte[] emptyBytes = ByteArrays.EMPTY;
                // Rejects a negative count, or one larger than the source holds, before
                // delegating.
                if (j < 0L || 0L > size || size < j) {
                    throw new ArrayIndexOutOfBoundsException();
                }
                ((RealSink) ((ResponseHolder) obj).sink).write(buffer2, j);
                return;
        }
    }

    @Override
    public final Timeout timeout() {
        switch (this.type) {
            case 0:
                return ((BufferedSink) this.target).sink.timeout();
            default:
                return (AsyncTimeout) this.target;
        }
    }

    @Override
    public String toString() {
        switch (this.type) {
            case 0:
                return "DeflaterSink(" + ((BufferedSink) this.target) + ")";
            default:
                return super.toString();
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
