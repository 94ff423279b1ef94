/*
 * Read-only view of a protobuf message with long seconds and int nanos fields.
 */
package welsarel;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface TimestampOrBuilder extends MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    int getNanos();

    long getSeconds();

    @Override
    boolean isInitialized();
}
