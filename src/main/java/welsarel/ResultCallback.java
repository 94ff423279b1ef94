package welsarel;

import java.io.Serializable;

/** A receiver of a clone's notification events: the event, the clone's package and index, and a detail. */
public interface ResultCallback {
    void trackNotifyEvent(Serializable event, String pkg, Integer cloneIndex, Object detail);
}
