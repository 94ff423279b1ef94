package welsarel;

/**
 * The frame handed to FrameCallback.onFrame; no members are read from it.
 */
public interface FrameInfo {
}
