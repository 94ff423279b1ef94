/*
 * Maps between playback time and byte position in an MP3 stream through a table of 100 byte
 * positions, one per percent of duration, scaled from 0 to 256. getSeekPoints goes from time to
 * byte and getTimeUs from byte to time, both interpolating linearly between neighbouring entries.
 * With no table the stream is not seekable, and every seek lands on the first data byte.
 */
package welsarel;

public final class XingSeeker
implements Mp3Seeker {
    public final long dataEnd;
    public final long dataSize;
    public final long dataStart;
    public final int dataOffset;
    public final long durationUs;
    public final int frameCount;
    public final long[] seekTable;

    public XingSeeker(long l, int n, long l2, int n2, long l3, long[] lArray) {
        this.dataStart = l;
        this.dataOffset = n;
        this.durationUs = l2;
        this.frameCount = n2;
        this.dataSize = l3;
        this.seekTable = lArray;
        // A data size of -1 means unknown, so the end is -1 too.
        this.dataEnd = l3 != -1L ? l + l3 : -1L;
    }

    @Override
    public final long getDataEnd() {
        return this.dataEnd;
    }

    @Override
    public final int getFrameCount() {
        return this.frameCount;
    }

    @Override
    public final long getDurationUs() {
        return this.durationUs;
    }

    @Override
    public final SeekPointPair getSeekPoints(long l) {
        double d;
        double d2;
        if (!this.isSeekable()) {
            SeekPosition position = new SeekPosition(0L, this.dataStart + (long)this.dataOffset);
            return new SeekPointPair(position, position);
        }
        l = ComponentFactory.constrainValue(l, 0L, this.durationUs);
        // For example, with a duration of 10,000,000, a time of 2,550,000 gives 25.5 percent; if
        // entries 25 and 26 are 64 and 66, d is 65, 65/256 of a 1,000,000-byte size rounds to
        // offset 253906.
        double d4 = (double)l * 100.0 / (double)this.durationUs;
        if (d4 <= 0.0) {
            d = 0.0;
        } else {
            if (d4 >= 100.0) {
                d = 256.0;
            } else {
                int n = (int)d4;
                long[] lArray = this.seekTable;
                java.util.Objects.requireNonNull(lArray);
                d = lArray[n];
                // The last entry interpolates toward 256, the end of the data.
                if (n == 99) {
                    d2 = 256.0;
                } else {
                    d2 = lArray[n + 1];
                }
                d = d + (d4 - (double)n) * (d2 - d);
            }
        }
        d /= 256.0;
        // The offset is clamped to [dataOffset, dataSize - 1], so the seek stays inside the audio
        // data.
        long offset = ComponentFactory.constrainValue(Math.round(d * (double)this.dataSize), (long)this.dataOffset, this.dataSize - 1L);
        SeekPosition position = new SeekPosition(l, this.dataStart + offset);
        return new SeekPointPair(position, position);
    }

    @Override
    public final long getTimeUs(long l) {
        long l2;
        double d;
        long l3 = l - this.dataStart;
        // Positions at or before dataOffset, and streams with no table, map to time 0.
        if (this.isSeekable() && l3 > (long)this.dataOffset) {
            long[] lArray = this.seekTable;
            java.util.Objects.requireNonNull(lArray);
            double d2 = (double)l3 * 256.0 / (double)this.dataSize;
            int n = ComponentFactory.binarySearchFloor(lArray, (long)d2, true);
            l = this.durationUs;
            long l4 = 100L;
            long l5 = (long)n * l / l4;
            long l6 = lArray[n];
            int n2 = n + 1;
            long l7 = l * (long)n2 / l4;
            if (n == 99) {
                l2 = 256L;
            } else {
                l2 = lArray[n2];
            }
            // Equal neighbouring entries would divide by zero, so the fraction is 0 and the start
            // time of that percent is used.
            if (l6 == l2) {
                d = 0.0;
            } else {
                d = (d2 - (double)l6) / ((double)l2 - (double)l6);
            }
            // This reverses the example above: index 25 spans 2,500,000 to 2,600,000, and d2 = 65
            // between 64 and 66 gives 0.5, so the result is 2,550,000.
            l2 = Math.round(d * (double)(l7 - l5));
            return l5 + l2;
        }
        return 0L;
    }

    @Override
    public final boolean isSeekable() {
        long[] lArray = this.seekTable;
        boolean bl = lArray != null;
        return bl;
    }
}
