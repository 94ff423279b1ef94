/*
 * An immutable value holding an id, two tag/target pairs, a count, an offset, a size and a
 * start/end pair. equals compares the primitive fields first and the object fields last, using
 * KotlinIntrinsics.areEqual, which tolerates nulls. hashCode covers the same ten fields, so equal
 * tickets always hash equally.
 */
package welsarel;

import java.util.Arrays;

public final class EventTicket {
    public final long id;
    public final EventKey firstTarget;
    public final Timeline firstTag;
    public final EventKey secondTarget;
    public final Timeline secondTag;
    public final int count;
    public final long offset;
    public final int size;
    public final long start;
    public final long end;

    /**
     * The parameter order differs from the field order: each tag comes before its target, and
     * count sits between firstTag and firstTarget. Callers must follow this signature, not the
     * field list.
     */
    public EventTicket(long id, Timeline firstTag, int count, EventKey firstTarget, long offset, Timeline secondTag, int size, EventKey secondTarget, long start, long end) {
        this.id = id;
        this.firstTarget = firstTarget;
        this.firstTag = firstTag;
        this.secondTarget = secondTarget;
        this.secondTag = secondTag;
        this.count = count;
        this.offset = offset;
        this.size = size;
        this.start = start;
        this.end = end;
    }



    @Override
    public final boolean equals(Object target) {
        if (this == target) {
            return true;
        } else if (target != null && EventTicket.class == target.getClass()) {
            EventTicket targetEntry = (EventTicket)target;
            if (this.id != targetEntry.id) {
                return false;
            } else if (this.count != targetEntry.count) {
                return false;
            } else if (this.offset != targetEntry.offset) {
                return false;
            } else if (this.size != targetEntry.size) {
                return false;
            } else if (this.start != targetEntry.start) {
                return false;
            } else if (this.end != targetEntry.end) {
                return false;
            } else if (!KotlinIntrinsics.areEqual(this.firstTag, targetEntry.firstTag)) {
                return false;
            } else if (!KotlinIntrinsics.areEqual(this.firstTarget, targetEntry.firstTarget)) {
                return false;
            } else if (!KotlinIntrinsics.areEqual(this.secondTag, targetEntry.secondTag)) {
                return false;
            } else {
                return KotlinIntrinsics.areEqual(this.secondTarget, targetEntry.secondTarget);
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Each primitive is boxed into the array. Arrays.hashCode combines the element hashes in
        // this order, and a null field contributes 0.
        return Arrays.hashCode(new Object[]{this.id, this.firstTag, this.count, this.firstTarget, this.offset, this.secondTag, this.size, this.secondTarget, this.start, this.end});
    }
}
