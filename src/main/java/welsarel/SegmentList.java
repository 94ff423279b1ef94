package welsarel;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

/** An unchangeable copy of a playlist's segments (TimedPlaylist). */
public final class SegmentList extends AbstractList {
    private final Object[] items;

    private SegmentList(Object[] items) {
        this.items = items;
    }

    public static SegmentList of(List segments) {
        return new SegmentList(new ArrayList(segments).toArray());
    }

    @Override
    public Object get(int index) {
        return items[index];
    }

    @Override
    public int size() {
        return items.length;
    }
}
