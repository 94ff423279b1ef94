package welsarel;

/**
 * A clone notification as posted for the host: the id and tag it is posted under and the count the
 * clone last gave it (NotificationRecordManager keeps one per notification key).
 */
public class TagCounter {
    public final int id;
    public final String tag;
    public int currentCount;

    public TagCounter(int id, String tag, int currentCount) {
        this.id = id;
        this.tag = tag;
        this.currentCount = currentCount;
    }

    public void updateCount(int count) {
        this.currentCount = count;
    }
}
