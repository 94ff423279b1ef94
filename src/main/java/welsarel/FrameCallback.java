/*
 * Callback invoked with frame info and an x, y, width and height region.
 */
package welsarel;

public interface FrameCallback {

  void onFrame(FrameInfo frameInfo, int x, int y, int w, int h);
}
