package welsarel

/**
 * Root of the parsed JSON element kinds (literals, null...); it holds nothing itself.
 */
abstract class AbstractEmptyBase
