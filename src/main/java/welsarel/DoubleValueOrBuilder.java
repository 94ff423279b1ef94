/*
 * Read-only view of a protobuf message holding a single double, shared by the message and its
 * builder.
 */
package welsarel;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface DoubleValueOrBuilder extends MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    double getValue();

    @Override
    boolean isInitialized();
}
