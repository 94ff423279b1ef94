package welsarel;

import com.google.protobuf.Internal;

public interface ValueFinder {
    /**
     * Returns the enum value for the given number.
     */
    Internal.EnumLite findValueByNumber(int i);
}
