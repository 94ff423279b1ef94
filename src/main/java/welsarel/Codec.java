package welsarel;

/** Codec type that AbstractCodec implements; its users call nothing on it. */
public interface Codec {
}
