package welsarel;

/** Built once when DefaultValues loads; it holds nothing itself. */
public final class DefaultsHelper {
}
