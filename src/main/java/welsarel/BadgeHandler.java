package welsarel;

/** Badge data read from a clone's notification. */
public class BadgeHandler {
    private BadgeHandler() {
    }

    /** The count a clone's notification asks its launcher badge to show. */
    public static class BadgeInfo {
        public final String packageName;
        public final int userId;
        public final int count;

        public BadgeInfo(String packageName, int userId, int count) {
            this.packageName = packageName;
            this.userId = userId;
            this.count = count;
        }
    }
}
