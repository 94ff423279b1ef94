package welsarel;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Schedules events for upload: on its executor it hands each event to its context's backend,
 * stores it and schedules the upload work (see ScheduleTask).
 */
public final class EventScheduler {
    public static final Logger LOGGER = Logger.getLogger(TransportRuntime.class.getName());
    public final Executor executor;
    public final BackendRegistry backendRegistry;
    public final WorkScheduler workScheduler;
    public final EventStore eventStore;
    public final SyncGuard guard;

    public EventScheduler(Executor executor, BackendRegistry backendRegistry, WorkScheduler workScheduler,
                          EventStore eventStore, SyncGuard guard) {
        this.executor = executor;
        this.backendRegistry = backendRegistry;
        this.workScheduler = workScheduler;
        this.eventStore = eventStore;
        this.guard = guard;
    }
}
