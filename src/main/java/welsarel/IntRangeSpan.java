/*
 * Final IntSpan subtype that only passes both ints to IntSpan.
 */
package welsarel;

public final class IntRangeSpan extends IntSpan {
    public IntRangeSpan(int i, int i2) {
        super(i, i2);
    }
}
