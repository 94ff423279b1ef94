/*
 * EventListener base whose onEvent ignores every event and value, leaving handling to overriding
 * subclasses.
 */
package welsarel;

public abstract class AbstractEventListener implements EventListener {
    @Override
    public void onEvent(ListenerEvent event, int value) {
    }
}
