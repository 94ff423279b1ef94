/*
 * Growable buffer of shorts. position counts the valid elements, ensureCapacity enlarges the
 * backing array, and toSnapshot copies only the valid prefix into an immutable snapshot.
 */
package welsarel;

import java.util.Arrays;

public final class ShortArrayBuilder extends ArrayBufferBase
{
    public short[] buffer;
    public int position;
    
    @Override
    public final Object toSnapshot() {
        final short[] buffer = this.buffer;
        final int position = this.position;
        // The copy is cut to position, so any unused capacity beyond it is dropped. For example, a
        // buffer of length 8 with position 3 gives a snapshot of length 3.
        final short[] copy = Arrays.copyOf(buffer, position);
        KotlinIntrinsics.checkNotNullExpressionValue(copy, "copyOf(this, newSize)");
        return new ShortArraySnapshot(copy);
    }
    
    @Override
    public final void ensureCapacity(final int n) {
        final short[] buffer = this.buffer;
        if (buffer.length < n) {
            // Grow to at least double the current size
            final int n2 = buffer.length * 2;
            int n4 = n;
            // The new size is the larger of n and twice the old length. Length 4 with n = 5 grows
            // to 8; length 4 with n = 20 grows to 20; length 0 grows to exactly n.
            if (n < n2) {
                n4 = n2;
            }
            final short[] copy = Arrays.copyOf(buffer, n4);
            KotlinIntrinsics.checkNotNullExpressionValue(copy, "copyOf(this, newSize)");
            this.buffer = copy;
        }
    }
    
    @Override
    public final int size() {
        return this.position;
    }
}
