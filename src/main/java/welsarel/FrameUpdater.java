/*
 * Keeps a SurfaceTexture's image current by moving each frame-available callback onto a handler
 * thread. onFrameAvailable posts this object to the handler, and run then updates the texture
 * there. Updates therefore always happen on the handler's thread, not on the thread that signalled
 * the frame.
 */
package welsarel;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.os.Handler;

public final class FrameUpdater implements SurfaceTexture.OnFrameAvailableListener, Runnable {
    public static final int[] EGL_CONFIG_ATTRIBS = new int[]{
            12352, 4,
            12324, 8,
            12323, 8,
            12322, 8,
            12321, 8,
            12325, 0,
            12327, 12344,
            12339, 4,
            12344
    };

    public final Handler handler;
    /**
     * May be null, in which case run does nothing.
     */
    public SurfaceTexture texture;
    public EGLDisplay display;
    public EGLSurface surface;
    public EGLContext context;
    /**
     * A one-element array, so a single texture name can be written by calls that fill an int
     * array.
     */
    public final int[] textureIdHolder;

    public FrameUpdater(Handler handler) {
        this.handler = handler;
        this.textureIdHolder = new int[1];
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        this.handler.post(this);
    }

    @Override
    public final void run() {
        SurfaceTexture current = this.texture;
        if (current != null) {
            // A failed update is dropped, so one bad frame does not throw out of the handler's
            // message loop.
            try {
                current.updateTexImage();
            } catch (RuntimeException ignored) {
            }

        }
    }
}
