/*
 * Sorts objects by the wrapped Scorer, highest score first: compare returns score(two) minus
 * score(one), so scores 5 and 3 give -2 and the 5 comes first.
 */
package welsarel;

import java.util.Comparator;

public final class ScoreComparator implements Comparator {
    public final Scorer scorer;

    public ScoreComparator(Scorer scorer) {
        this.scorer = scorer;
    }

    @Override
    public final int compare(Object one, Object two) {
        return scorer.score(two) - scorer.score(one);
    }
}
