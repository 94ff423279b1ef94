package welsarel;

/**
 * A combination of {@link SeekListener} and {@link Annotated}.
 */
public interface CombinedSeekListener extends SeekListener, Annotated {
}
