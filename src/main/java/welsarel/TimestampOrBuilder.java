package welsarel;

/**
 * Read-only view of a timestamp as seconds plus nanoseconds.
 */
public interface TimestampOrBuilder extends ProtoMessageView {
    @Override
    ProtoMessage getDefaultInstanceForType();

    int getNanos();

    long getSeconds();

    @Override
    boolean isInitialized();
}
