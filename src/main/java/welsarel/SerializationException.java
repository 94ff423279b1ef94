package welsarel;

/**
 * Failure while reading or writing serialized data, with its message.
 */
public class SerializationException extends RuntimeException {
    public SerializationException(String message) {
        super(message);
    }
}
