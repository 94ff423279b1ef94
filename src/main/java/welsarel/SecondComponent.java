package welsarel;

/**
 * The second part of a PairHolder; no members are read from it.
 */
public interface SecondComponent {
}
