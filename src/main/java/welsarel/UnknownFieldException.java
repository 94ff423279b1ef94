/*
 * Serialization error for an unrecognized field, built either from a full message or from the
 * field's index.
 */
package welsarel;

import kotlinx.serialization.SerializationException;

public class UnknownFieldException extends SerializationException {
    public UnknownFieldException(String str) {
        super(str);
    }

    public UnknownFieldException(int index) {
        super(FormatUtil.concat(index, "An unknown field for index "));
    }
}
