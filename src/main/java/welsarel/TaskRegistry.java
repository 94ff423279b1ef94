/*
 * Holds a TaskProvider together with two sets, one for pending requests and one for completed
 * requests.
 */
package welsarel;

import java.util.HashSet;

public final class TaskRegistry {
    public final HashSet pendingRequests = new HashSet();
    public final HashSet completedRequests = new HashSet();
    public final TaskProvider provider;

    public TaskRegistry(TaskProvider provider) {
        this.provider = provider;
    }
}
