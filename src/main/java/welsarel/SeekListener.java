package welsarel;

/**
 * Parent of CombinedSeekListener; declares nothing.
 */
public interface SeekListener {
}
