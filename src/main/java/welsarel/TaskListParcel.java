package welsarel;

import android.app.ActivityManager;

import java.util.List;

/** The system's running tasks, handed to the engine to have the clone tasks' activities filled in. */
public class TaskListParcel extends ListHolder<ActivityManager.RunningTaskInfo> {
    public TaskListParcel(List<ActivityManager.RunningTaskInfo> tasks) {
        super(tasks);
    }

    public List<ActivityManager.RunningTaskInfo> get() {
        return getList();
    }
}
