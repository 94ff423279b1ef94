package welsarel;

/**
 * Marks subtitle text that is to be removed before the cue is shown.
 */
public final class DeletedTextSpan {
}
