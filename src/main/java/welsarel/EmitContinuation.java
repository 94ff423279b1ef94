package welsarel;

public final class EmitContinuation extends SuspendFrame {
    public final ValueCollector collector;
    public int label;
    public Object result;

    public EmitContinuation(ValueCollector collector, SuspendCallback completion) {
        super(completion);
        this.collector = collector;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this continuation as resumed, so emit reuses it rather than treating
        // it as fresh.
        this.label |= Integer.MIN_VALUE;
        return this.collector.emit(null, this);
    }
}
