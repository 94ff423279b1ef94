/*
 * Read access shared by a protobuf string value message and its builder: the string and its UTF-8
 * bytes.
 */
package welsarel;

import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public interface StringValueOrBuilder extends MessageLiteOrBuilder {
    @Override
    MessageLite getDefaultInstanceForType();

    String getValue();

    com.google.protobuf.ByteString getValueBytes();

    @Override
    boolean isInitialized();
}
