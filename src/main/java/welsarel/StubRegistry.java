package welsarel;

import java.util.HashMap;
import java.util.Map;

/** Which space user's package runs in each stub process, by the stub's process name. */
public final class StubRegistry {
    private static final Map<String, Entry> stubs = new HashMap<>();

    private static final class Entry {
        final String packageName;
        final int userId;

        Entry(String packageName, int userId) {
            this.packageName = packageName;
            this.userId = userId;
        }
    }

    private StubRegistry() {
    }

    public static synchronized void registerStub(String stubName, String packageName, int userId) {
        stubs.put(stubName, new Entry(packageName, userId));
    }

    public static synchronized void unregisterStub(String stubName) {
        stubs.remove(stubName);
    }

    /** The space user whose process the stub runs, or -1 when the stub is free. */
    public static synchronized int findStubUserId(String processName, String stubName) {
        Entry entry = stubs.get(stubName);
        return entry == null ? -1 : entry.userId;
    }

    /** How many of the total stubs run no process. */
    public static synchronized int countUnusedStubs(int total) {
        return total - stubs.size();
    }
}
