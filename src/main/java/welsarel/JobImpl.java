/*
 * Job that fixes its exception-handling flag once, at construction, from its ancestors and always
 * reports onCancelComplete as true. super(true) and initParentJob must run before the parent
 * handle is read, because the search starts from that handle.
 */
package welsarel;

public class JobImpl extends JobSupport {
    public final boolean completedFlag;

    public JobImpl(JobHandle jobHandle) {
        super(true);
        boolean z;
        initParentJob(jobHandle);
        // Walks up the parent chain looking for a job that handles exceptions
        Object obj = PARENT_HANDLE.get(this);
        // Only a ChildHandleNode link counts as a parent; any other state, including null, ends
        // the search with false.
        JobNode node = obj instanceof ChildHandleNode ? (ChildHandleNode) obj : null;
        if (node == null) {
            z = false;
        } else {
            JobSupport job = node.getJob();
            while (true) {
                if (job.getHandlesException()) {
                    z = true;
                    break;
                }
                Object state = PARENT_HANDLE.get(job);
                JobNode parent = state instanceof ChildHandleNode ? (ChildHandleNode) state : null;
                if (parent == null) {
                    z = false;
                    break;
                }
                job = parent.getJob();
            }
        }
        this.completedFlag = z;
    }

    @Override
    public final boolean getHandlesException() {
        return this.completedFlag;
    }

    @Override
    public final boolean getOnCancelComplete() {
        return true;
    }
}
