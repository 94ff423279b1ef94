/*
 * A SeekerBase subclass that forwards its time-search arguments unchanged to the parent
 * constructor and adds a helper for reading 4-byte big-endian integers.
 */
package welsarel;

public final class DataFrame extends SeekerBase {
    public DataFrame(TimeConverter timeConverter, TimestampSearcher searcher, long durationUs, long floorTime, long ceilingTime, long floorPosition, long ceilingPosition, int minimumRange) {
        super(timeConverter, searcher, durationUs, floorTime, ceilingTime, floorPosition, ceilingPosition, minimumRange);
    }

    /**
     * Masks each byte to 0..255 to undo sign extension; bytes 00 00 01 02 give 258. Needs offset+3
     * to lie inside the array.
     */
    public static int readBigEndianInt(int offset, byte[] bytes) {
        return ((bytes[offset + 0] & 255) << 24) | ((bytes[offset + 1] & 255) << 16) | ((bytes[offset + 2] & 255) << 8) | (255 & bytes[offset + 3]);
    }
}
