/*
 * Implementers supply one block-decoding call that feeds results to a consumer. The default
 * decodeBytes gathers those results into a list and wraps it as a timed cue list.
 */
package welsarel;

public interface ByteDecoder {
    void decodeBlock(byte[] data, int offset, int length, DecodeOptions options, CueConsumer output);

    default CueEventList decodeBytes(int offset, int length, byte[] data) {
        ListBuilder builder = ImmutableItems.builder();
        DelegatingConsumer consumer = new DelegatingConsumer(builder, 3);
        decodeBlock(data, offset, length, DecodeOptions.ALL, consumer);
        return new TimedCueList(builder.build());
    }

    default void reset() {
    }
}
