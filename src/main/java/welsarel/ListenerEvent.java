package welsarel;

/** An event that hands itself to one listener at a time. */
public interface ListenerEvent {
    void invoke(Object listener);
}
