package welsarel;

public interface StringValueOrBuilder extends ProtoMessageOrBuilder {
    @Override
    ProtoMessage getDefaultInstanceForType();

    /**
     * The string value, also available as raw bytes below.
     */
    String getValue();

    com.google.protobuf.ByteString getValueBytes();

    @Override
    boolean isInitialized();
}
