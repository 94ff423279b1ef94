package welsarel;

import android.content.ComponentName;
import android.content.Intent;

/** A clone task as the engine tracks it: its system task id, base/top activities and base intent. */
public class TaskSummary {
    public int taskId;
    public ComponentName baseActivity;
    public Intent baseIntent;
    public ComponentName topActivity;
}
