/*
 * Reads from a SegmentBuffer whose segments form a ring starting at head, where stepping next back
 * to head means the data has run out. readUtf8Line takes one line off the front of the buffer as a
 * UTF-8 string and consumes its terminator. selectPrefix only reads: it walks an int-array trie
 * from PrefixOptions over the buffered bytes with its own segment, position and trie cursor, and
 * leaves consuming the matched bytes to its caller.
 */
package welsarel;

public abstract class BufferSelector {

    public static final byte[] HEX_DIGITS = "0123456789abcdef".getBytes(TextCharsets.UTF_8);

    /**
     * byteCount is the length of the line without its final terminator byte. If the byte just
     * before that is 13 (carriage return), it is dropped from the string and skipped with the
     * terminator. For "ab\r\n" with byteCount 3, this reads "ab" and skips 2 bytes; for "ab\n"
     * with byteCount 2, it reads "ab" and skips 1.
     */
    public static final String readUtf8Line(SegmentBuffer buffer, long byteCount) {
        String readString;
        if (byteCount > 0 && buffer.byteAt(byteCount - 1) == 13) {
            long lineLength = byteCount - 1;
            readString = buffer.readString(lineLength, TextCharsets.UTF_8);
            buffer.skip(2);
        } else {
            readString = buffer.readString(byteCount, TextCharsets.UTF_8);
            buffer.skip(1);
        }
        return readString;
    }

    /**
     * Walks the option trie over the buffered bytes and returns the index of the
     * matched option, -1 when nothing matches, or -2 when the input ran out and
     * {@code selectTruncated} is set.
     */
    public static final int selectPrefix(SegmentBuffer buffer, PrefixOptions options, boolean selectTruncated) {
        BufferSegment head = buffer.head;
        if (head != null) {
            byte[] data = head.data;
            int pos = head.pos;
            int limit = head.limit;
            int[] trie = options.trie;
            BufferSegment segment = head;
            // Index of the longest option that the bytes matched so far complete. It is returned
            // when the walk stops on a mismatch.
            int prefixIndex = -1;
            int triePos = 0;
            navigate:
            while (true) {
                // Each node starts with two ints: a negative scan length or a non-negative branch
                // count, then the index of an option ending here, or -1.
                int scanOrSelect = trie[triePos];
                int possiblePrefixIndex = trie[triePos + 1];
                triePos += 2;
                if (possiblePrefixIndex != -1) {
                    prefixIndex = possiblePrefixIndex;
                }
                // The header above is still read after the input ends, so an option ending exactly
                // at the last byte is recorded before the loop stops.
                if (segment == null) {
                    break;
                }
                int nextPos;
                int nextStep;
                if (scanOrSelect < 0) {
                    // scan node: every byte must match in sequence
                    int trieLimit = scanOrSelect * -1 + triePos;
                    while (true) {
                        nextPos = pos + 1;
                        // Masking gives a value from 0 to 255, matching how byte values are stored
                        // in the trie.
                        int currentByte = data[pos] & 0xff;
                        int nextTriePos = triePos + 1;
                        if (currentByte != trie[triePos]) {
                            return prefixIndex;
                        }
                        boolean scanComplete = nextTriePos == trieLimit;
                        if (nextPos == limit) {
                            segment = segment.next;
                            nextPos = segment.pos;
                            data = segment.data;
                            limit = segment.limit;
                            // Wrapping to head means the input is used up. In the middle of a scan
                            // this counts as truncated input. When the scan ends exactly on the
                            // last byte, segment becomes null and the walk goes on, so the next
                            // step can still return an option.
                            if (segment == head) {
                                if (!scanComplete) {
                                    break navigate;
                                }
                                segment = null;
                            }
                        }
                        if (scanComplete) {
                            nextStep = trie[nextTriePos];
                            break;
                        }
                        pos = nextPos;
                        triePos = nextTriePos;
                    }
                } else {
                    // select node: pick the branch matching the current byte
                    nextPos = pos + 1;
                    int currentByte = data[pos] & 0xff;
                    // A select node lists count byte values, followed by count steps. Example:
                    // with count 2, a match at trie[triePos+1] reads its step from
                    // trie[triePos+3].
                    int selectLimit = triePos + scanOrSelect;
                    while (true) {
                        if (triePos == selectLimit) {
                            return prefixIndex;
                        }
                        if (currentByte == trie[triePos]) {
                            nextStep = trie[triePos + scanOrSelect];
                            if (nextPos == limit) {
                                segment = segment.next;
                                nextPos = segment.pos;
                                data = segment.data;
                                limit = segment.limit;
                                if (segment == head) {
                                    segment = null;
                                }
                            }
                            break;
                        }
                        triePos++;
                    }
                }
                // A non-negative step is the final option index. A negative step is the trie
                // position of the next node, negated.
                if (nextStep >= 0) {
                    return nextStep;
                }
                triePos = -nextStep;
                pos = nextPos;
            }
            // Reached only when the input ran out before the trie reached a final step.
            if (selectTruncated) {
                return -2;
            }
            return prefixIndex;
        }
        // An empty buffer (head is null) matches nothing.
        if (!selectTruncated) {
            return -1;
        }
        return -2;
    }
}
