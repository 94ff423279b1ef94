package welsarel;

/** Base of the binary image value type (BinaryImage); it holds nothing itself. */
public abstract class AbstractBinaryImage {
}
