package welsarel;

/**
 * An event handed to a transport to send: an optional code, the payload and its priority.
 * (ProfileHolder names it TransportEvent; the class of that name is the stored record built from it.)
 */
public final class SendEvent {
    public final Integer code;
    public final Object payload;
    public final int priority;

    public SendEvent(Integer code, Object payload, int priority) {
        this.code = code;
        this.payload = payload;
        this.priority = priority;
    }
}
