/*
 * Abstract base for Codec implementations that adds no members of its own.
 */
package welsarel;

public abstract class AbstractCodec implements Codec {
}
