package welsarel;

/** A listener that ListenerEvents such as StateSetAction are handed to. */
public interface AnalyticsEventListener {
}
