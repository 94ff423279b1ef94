/*
 * Pool of reusable okio segments spread over a power-of-two number of buckets. Each bucket is an
 * AtomicReference to a singly linked stack and is picked by the calling thread's id. recycle
 * pushes a segment and take pops one; both first swap the EMPTY sentinel into the bucket, so a
 * caller that finds EMPTY there treats the bucket as busy and skips it. The head segment's limit
 * holds the stack's byte total.
 */
package welsarel;

import java.util.concurrent.atomic.AtomicReference;

import okio.Segment;

public abstract class SegmentPool {
    public static final Segment EMPTY;
    public static final int bucketCount;
    public static final AtomicReference[] hashBuckets;

    static {
        // Zero-length sentinel compared by identity; take never returns it.
        Segment s = new Segment(new byte[0], 0, 0, false, false);
        EMPTY = s;
        // Example: 4 processors give 8, and highestOneBit(7) gives 4 buckets; 1 processor gives
        // highestOneBit(1), a single bucket.
        int i = Runtime.getRuntime().availableProcessors() * 2;
        i = Integer.highestOneBit(i - 1);
        bucketCount = i;
        AtomicReference[] atomicRefArray = new AtomicReference[i];
        for (int index = 0; index < i; ++index) {
            atomicRefArray[index] = new AtomicReference();
        }
        hashBuckets = atomicRefArray;
    }

    public static final void recycle(Segment segment) {
        KotlinIntrinsics.checkNotNullParameter(segment, "segment");
        // Only detached segments may be pooled; a segment still linked to a neighbour fails here.
        if (segment.next != null || segment.prev != null) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        }
        // Shared segments are not pooled and are simply dropped.
        if (segment.shared) {
            return;
        }
        long l = Thread.currentThread().getId();
        int n = bucketCount - 1;
        // bucketCount is a power of two, so masking with bucketCount - 1 stays in range; for
        // example thread id 13 with 4 buckets selects bucket 1.
        AtomicReference atomicReference = hashBuckets[(int)(l & (long)n)];
        Segment segment2 = EMPTY;
        // EMPTY marks a bucket that another thread is currently using
        Segment segment3 = (Segment)atomicReference.getAndSet(segment2);
        if (segment3 == segment2) {
            return;
        }
        // An empty bucket (null) counts as 0 bytes.
        int nByteCount = segment3 != null ? segment3.limit : 0;
        // Cap of 65536 bytes, which is eight 8192-byte segments; a full bucket gets its old head
        // back and the new segment is not kept.
        if (nByteCount >= 65536) {
            atomicReference.set(segment3);
            return;
        }
        segment.next = segment3;
        segment.pos = 0;
        // The new head records the new total; for example pushing onto a head with limit 16384
        // gives 24576.
        segment.limit = nByteCount + 8192;
        atomicReference.set(segment);
    }

    public static final Segment take() {
        long l = Thread.currentThread().getId();
        int n = bucketCount - 1;
        AtomicReference atomicReference = hashBuckets[(int)(l & (long)n)];
        Segment segment = EMPTY;
        Segment segment2 = (Segment)atomicReference.getAndSet(segment);
        // Busy bucket: a new segment is allocated instead of waiting.
        if (segment2 == segment) {
            return new Segment();
        }
        if (segment2 == null) {
            // Puts back the empty state that the swap above replaced with EMPTY.
            atomicReference.set(null);
            return new Segment();
        }
        // Pops the head; its limit is reset to 0 because it held the pool total, not a data
        // length.
        atomicReference.set(segment2.next);
        segment2.next = null;
        segment2.limit = 0;
        return segment2;
    }
}
