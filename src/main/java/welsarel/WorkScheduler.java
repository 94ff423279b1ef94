package welsarel;

/**
 * Schedules the upload of a transport context's stored events.
 */
public interface WorkScheduler {
    void schedule(TransportContext context, int attemptNumber);
}
