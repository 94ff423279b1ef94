package welsarel;

// Wraps a seek map but reports the duration held by the owner.
public final class DurationOverrideSource extends z11 {

    public final pk2 media;

    /**
     * Delegates to seekMap for everything except duration.
     */
    public DurationOverrideSource(pk2 owner, mx2 seekMap) {
        super(seekMap);
        media = owner;
    }

    @Override
    public final long getDurationUs(){
        // Reads the owner's current value on each call, so later updates show up.
        return media.B;
    }
}
