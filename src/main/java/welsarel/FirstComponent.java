package welsarel;

/**
 * The first part of a PairHolder; no members are read from it.
 */
public interface FirstComponent {
}
