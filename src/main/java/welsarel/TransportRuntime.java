package welsarel;

/**
 * What sending an event needs: the clocks that stamp it and the scheduler that takes it.
 */
public final class TransportRuntime {
    /** A source of times in milliseconds. */
    public interface Clock {
        long getTime();
    }

    public final Clock eventClock;
    public final Clock uptimeClock;
    public final EventScheduler scheduler;

    public TransportRuntime(Clock eventClock, Clock uptimeClock, EventScheduler scheduler) {
        this.eventClock = eventClock;
        this.uptimeClock = uptimeClock;
        this.scheduler = scheduler;
    }
}
