package welsarel;

/** Told of each listener event with an int value (AbstractEventListener ignores them). */
public interface EventListener {
    void onEvent(ListenerEvent event, int value);
}
