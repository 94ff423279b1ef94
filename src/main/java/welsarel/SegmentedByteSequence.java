/*
 * Represents one byte sequence spread over several arrays. For n segments the directory has two
 * halves: entries 0 to n-1 are running end positions in the whole sequence, and entries n to 2n-1
 * are where each segment's bytes start in its own array. Reads, comparisons, hashing and digests
 * walk these ranges in place. Text conversions, lowercasing and serialization first join the bytes
 * with toNonSegmented and then use the plain ByteSequence.
 */
package welsarel;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class SegmentedByteSequence extends ByteSequence {

    public final transient byte[][] segments;
    public final transient int[] directory;

    /**
     * The superclass gets the empty array; the methods here read through segments and directory.
     * Example: segment A using its bytes 2 to 4 and segment B using bytes 0 to 3 give directory
     * [3, 7, 2, 0] and size 7.
     */
    public SegmentedByteSequence(byte[][] segments, int[] directory) {
        super(ByteSequence.EMPTY.data);
        this.segments = segments;
        this.directory = directory;
    }

    @Override
    public final String base64() {
        return this.toNonSegmented().base64();
    }

    @Override
    public final ByteSequence digest(String s) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(s);
            byte[][] segments = this.segments;
            int segmentCount = segments.length;
            int offset = 0;
            for (int i = 0; i < segmentCount; i++) {
                // Each segment's length is directory[i] minus the previous running end, read from
                // its recorded start; in the example A gives 3 bytes from index 2, then B gives 4
                // bytes from index 0.
                int segmentPos = this.directory[segmentCount + i];
                int segmentEnd = this.directory[i];
                messageDigest.update(segments[i], segmentPos, segmentEnd - offset);
                offset = segmentEnd;
            }
            byte[] digestBytes = messageDigest.digest();
            NullChecks.checkNotNull(digestBytes);
            return new ByteSequence(digestBytes);
        } catch (NoSuchAlgorithmException e) {
            // An unknown algorithm name rethrows NoSuchAlgorithmException unchecked, so callers
            // see it without a throws clause.
            throw sneakyThrow(e);
        }
    }

    @Override
    public final boolean equals(Object o) {
        // Two sequences are equal when they have the same size and all their bytes match; the
        // other sequence may be segmented or plain.
        return o == this || (o instanceof ByteSequence && ((ByteSequence) o).size() == this.size() && this.regionMatches((ByteSequence) o, this.size()));
    }

    @Override
    public final byte getByte(int i) {
        byte[][] bytes = this.segments;
        // i is checked against the total size before the segment is looked up. In the example,
        // getByte(4) lands in segment 1 with start 3 and offset 0, so it reads B[1].
        Util.checkBounds(this.directory[bytes.length - 1], i, 1L);
        int index = SegmentLookup.segmentIndex(this, i);
        int start = index == 0 ? 0 : directory[index - 1];
        int offset = directory[bytes.length + index];
        return segments[index][i - start + offset];
    }

    @Override
    public final int hashCode() {
        // A cached value of 0 counts as not yet computed, so a sequence whose hash really is 0 is
        // recomputed on every call.
        int hash = this.hash;
        if (hash != 0) {
            return hash;
        } else {
            byte[][] bytes = this.segments;
            int segmentsLength = bytes.length;
            int h = 1;
            int offset = 0;
            int[] segmentStarts = directory;

            for (int i = 0; i < segmentsLength; i++) {
                int segmentOffset = segmentStarts[segmentsLength + i];
                int currentSegmentStart = segmentStarts[i];
                byte[] currentSegment = segments[i];
                int currentSegmentEnd = currentSegmentStart - offset + segmentOffset;
                for (int j = segmentOffset; j < currentSegmentEnd; j++) {
                    // Folds the bytes in order as h = 31 * h + b, starting from 1, which is the
                    // Arrays.hashCode formula over the joined bytes, so segment boundaries don't
                    // change the result.
                    h = 31 * h + currentSegment[j];
                }
                offset = currentSegmentStart;
            }
            this.hash = h;
            return h;
        }
    }

    /**
     * Java serialization writes a plain ByteSequence in place of this object, which is why
     * segments and directory can be transient.
     */
    private Object writeReplace() {
        return this.toNonSegmented();
    }

    @Override
    public final String utf8() {
        throw null;
    }

    @Override
    public final boolean rangeEquals(int offset, byte[] other, int otherOffset, int byteCount) {
        NullChecks.checkParameter(other, "other");
        if (offset >= 0 && offset <= size() - byteCount && otherOffset >= 0 && otherOffset <= other.length - byteCount) {
            int end = offset + byteCount;
            int segmentIndex = SegmentLookup.segmentIndex(this, offset);
            int offset1 = otherOffset;
            while (offset < end) {
                int start;
                if (segmentIndex == 0) {
                    start = 0;
                } else {
                    start = directory[segmentIndex - 1];
                }
                int size = directory[segmentIndex] - start;
                int offset2 = directory[this.segments.length + segmentIndex];
                // count is the part of the range that lies in this segment; with offset 2 and
                // byteCount 3 in the example, segment 0 gives 1 byte and segment 1 gives the
                // remaining 2.
                int count = Math.min(end, size + start) - offset;
                byte[] buffer = segments[segmentIndex];
                if (!Util.arrayRangeEquals(buffer, offset2 + (offset - start), other, offset1, count)) {
                    return false;
                }
                offset1 += count;
                offset += count;
                segmentIndex++;
            }
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final int size() {
        return this.directory[this.segments.length - 1];
    }


    @Override
    public final ByteSequence toAsciiLowercase() {
        return this.toNonSegmented().toAsciiLowercase();
    }

    @Override
    public final byte[] internalBytes() {
        return this.copyToArray();
    }

    @Override
    public final byte[] copyToArray() {
        byte[] out = new byte[size()];
        int offset = 0;
        byte[][] segments = this.segments;
        int segmentCount = segments.length;
        int pos = 0;
        for (int i = 0; i < segmentCount; i++) {
            int segmentOffset = this.directory[segmentCount + i];
            int segmentEnd = this.directory[i];
            byte[] segment = segments[i];
            int length = segmentEnd - offset;
            ByteArrays.copyRange(pos, segmentOffset, segmentOffset + length, segment, out);
            pos += length;
            offset = segmentEnd;
        }
        return out;
    }

    @Override
    public final void write(Buffer2 buffer2, int i) {
        ByteSegment segment;
        // Walks the segments from the start, making one node for each array slice that falls
        // within the first i bytes.
        int offset = SegmentLookup.segmentIndex(this, 0);
        for (int pos = 0; pos < i; offset++) {
            int offsetSegment;
            if (offset == 0) {
                offsetSegment = 0;
            } else {
                offsetSegment = directory[offset - 1];
            }
            int size = directory[offset] - offsetSegment;
            int segmentPos = directory[segments.length + offset];

            int byteCount = Math.min(i, size + offsetSegment) - pos;
            int pos2 = (pos - offsetSegment) + segmentPos;
            segment = new ByteSegment(segments[offset], pos2, pos2 + byteCount, true);
            ByteSegment lastSegment = buffer2.head;
            // The nodes form a circular doubly linked list: the first node links to itself, and
            // later ones are appended after head.prev, the tail.
            if (lastSegment == null) {
                segment.prev = segment;
                segment.next = segment.prev;
                buffer2.head = segment;
            } else {
                lastSegment = lastSegment.prev;
                NullChecks.checkNotNull(lastSegment);
                lastSegment.append(segment);
            }
            pos += byteCount;
        }

        buffer2.size += (long) i;
    }

    public final ByteSequence toNonSegmented() {
        return new ByteSequence(this.copyToArray());
    }

    @Override
    public final String string(Charset charset) {
        NullChecks.checkParameter(charset, "charset");
        return this.toNonSegmented().string(charset);
    }

    @Override
    public final String toString() {
        return this.toNonSegmented().toString();
    }

    @Override
    public final boolean regionMatches(ByteSequence byteSequence, int i) {
        int segmentIndex;
        int start;
        int offset1;
        int offset2;
        NullChecks.checkParameter(byteSequence, "other");
        // Compares this sequence's first i bytes with the other's first i bytes, and returns false
        // at once if i exceeds this size; segmentIndex here is the position in the other sequence.
        if (this.size() - i >= 0) {
            segmentIndex = 0;
            offset1 = SegmentLookup.segmentIndex(this, 0);
            offset2 = 0;
            while (offset2 < i) {
                if (offset1 == 0) {
                    start = 0;
                } else {
                    start = directory[offset1 - 1];
                }

                int end = directory[offset1] - start;
                int segmentEnd = directory[this.segments.length + offset1];
                int segmentBufferOffset = Math.min(i, end + start) - offset2;
                // The other sequence compares its bytes at segmentIndex with this slice, so either
                // a segmented or a plain sequence works on that side.
                if (!byteSequence.rangeEquals(segmentIndex, segments[offset1], segmentEnd + (offset2 - start), segmentBufferOffset)) {
                    return false;
                } else {
                    segmentIndex += segmentBufferOffset;
                    offset2 += segmentBufferOffset;
                    offset1++;
                }

            }

            return true;
        } else {
            return false;
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the checked exception passes through unchanged;
        // the return type only lets callers write throw.
        throw (T) thrown;
    }
}
