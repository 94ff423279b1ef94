package welsarel;

/**
 * One event's scheduling, run on the scheduler's executor (kind 2): the context's backend decorates
 * the event, which is then stored and its upload scheduled under the store's guard. The callback
 * hears null on success and the exception otherwise.
 */
public final class ScheduleTask implements Runnable {
    public final EventScheduler owner;
    public final TransportContext context;
    public final FailureListener callback;
    public final TransportEvent event;
    public final int kind;

    public ScheduleTask(EventScheduler owner, TransportContext context, FailureListener callback,
                        TransportEvent event, int kind) {
        this.owner = owner;
        this.context = context;
        this.callback = callback;
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
        String name = context.backendName;
        try {
            TransportBackend backend = owner.backendRegistry.get(name);
            if (backend == null) {
                String msg = "Transport backend '" + name + "' is not registered";
                EventScheduler.LOGGER.warning(msg);
                callback.onFailure(new IllegalArgumentException(msg));
                return;
            }
            TransportEvent decorated = backend.decorate(event);
            owner.guard.runCriticalSection(() -> {
                owner.eventStore.persist(context, decorated);
                owner.workScheduler.schedule(context, 1);
            });
            callback.onFailure(null);
        } catch (Exception e) {
            EventScheduler.LOGGER.warning("Error scheduling event " + e.getMessage());
            callback.onFailure(e);
        }
    }
}
