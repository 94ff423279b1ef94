package welsarel;

/** Pool of char buffers for JSON parsing; JsonPoolConfig only creates it. */
public final class BufferPool {
}
