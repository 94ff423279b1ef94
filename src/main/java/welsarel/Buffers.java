/*
 * Returns a fixed buffer size of 512 on every call.
 */
package welsarel;

public abstract class Buffers {
    public static int getBufferSize() {
        return 512;
    }
}
