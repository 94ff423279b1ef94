/*
 * An immutable pair whose constructor takes the second component before the first.
 */
package welsarel;

public final class PairHolder {

    public final FirstComponent first;
    public final SecondComponent second;

    public PairHolder(SecondComponent second, FirstComponent first) {
        this.first = first;
        this.second = second;
    }

}
